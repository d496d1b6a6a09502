/*
 * Holds the custom page layout as an ordered list of SreenContentInfo entries, one for each
 * PageType, and converts it to and from Page. from lists every PageType with the active ones
 * first, and to keeps only the entries whose state is true.
 */
package com.calrovia.android.health.service.model.config;

import com.calrovia.android.ble.core.application.model.config.Page;
import com.calrovia.android.ble.core.serializer.DataType;
import com.calrovia.android.ble.core.serializer.PacketType;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

@DataType(PacketType.PUSH_PAGE_CUSTOM)
public class ScreenContentCfg extends AbstractSerializeCfg<com.calrovia.android.ble.core.application.model.config.Page> {
    /**
     * Stays null until from or setContent runs, and to treats null as a page with no active types.
     */
    private List<SreenContentInfo> content;

    public List<SreenContentInfo> getContent() {
        return content;
    }

    public void setContent(List<SreenContentInfo> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "ScreenContentCfg(content=" + this.getContent() + ")";
    }

    @Override
    public ScreenContentCfg from(Page page) {
        // A fresh list replaces any earlier content, so when the page's type list is null the
        // result is empty.
        content = new ArrayList<>();
        List<Page.PageType> pageTypes = page.getPageTypes();
        if (pageTypes != null) {
            // 前面是激活页面，表示优先排在前面
            Stream.of(Page.PageType.values())
                    .sorted((t1, t2) -> {
                        if (pageTypes.indexOf(t1) >= 0 && pageTypes.indexOf(t2) < 0) {
                            return -1;
                        } else if (pageTypes.indexOf(t1) < 0 && pageTypes.indexOf(t2) >= 0) {
                            return 1;
                        } else {
                            // 相同的按照列表位置来排序
                            if (pageTypes.indexOf(t1) < pageTypes.indexOf(t2)) {
                                return -1;
                            } else if (pageTypes.indexOf(t1) > pageTypes.indexOf(t2)) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    }).forEach(type -> {
                SreenContentInfo info = new SreenContentInfo();
                info.setType(type.getCommand());
                // indexOf没搜到则返回-1
                info.setState(pageTypes.indexOf(type) >= 0);
                content.add(info);
            });
        }
        return this;
    }

    @Override
    public Page to() {
        Page page = new Page();
        List<Page.PageType> pageTypes = new ArrayList<>();
        page.setPageTypes(pageTypes);
        if (this.content != null) {
            Stream.of(this.content).forEach(ii -> {
                if (ii.isState()) {
                    // The stored type is used as an index into PageType.values(), so it must lie
                    // within the enum's ordinal range.
                    pageTypes.add(Page.PageType.values()[ii.getType()]);
                }
            });
        }
        return page;
    }

    @Override
    public AbstractSerializeCfg fromList(List<Page> list) {
        return null;
    }
}
