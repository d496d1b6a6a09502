/*
 * Models a popup response: an int code plus a list of PopupItem, each with an image, title,
 * numeric id and a LinkConfig. The LinkConfig holds a tag, a url and nested MiniprogramApp,
 * Nativeapp and Params objects. All types are Serializable and use plain getters and setters, with
 * nothing validated or defaulted. Because the link types are inner classes, a LinkConfig is
 * created through an existing PopupItem, and its nested types through an existing LinkConfig.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;
import java.util.List;

public class PopupsInfo implements Serializable {

    /**
     * A primitive int, so it reads 0 until setCode runs; this class does not interpret the value.
     */
    private int code;

    /**
     * Null until set; the list is stored and returned without copying.
     */
    private List<PopupItem> data;

    public int getCode() {
        return code;
    }

    public List<PopupItem> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<PopupItem> data) {
        this.data = data;
    }

    /**
     * A static nested class, so items can be created without any PopupsInfo instance, unlike
     * LinkConfig below.
     */
    public static class PopupItem implements Serializable {
        private String image;
        private LinkConfig linkConfig;
        /**
         * A primitive long, so it reads 0 when never set, while the String and LinkConfig fields
         * read null.
         */
        private long popupId;
        private String title;

        /**
         * Sets only the image; title, linkConfig and popupId keep their defaults of null, null and
         * 0.
         */
        public PopupItem(String image) {
            this.image = image;
        }

        /**
         * Leaves every field at its default, so values come only from the setters.
         */
        public PopupItem() {

        }

        public String getImage() {
            return image;
        }

        public LinkConfig getLinkConfig() {
            return linkConfig;
        }

        public long getPopupId() {
            return popupId;
        }

        public String getTitle() {
            return title;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setLinkConfig(LinkConfig linkConfig) {
            this.linkConfig = linkConfig;
        }

        public void setPopupId(long popupId) {
            this.popupId = popupId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * LinkConfig and the classes nested in it are non-static inner classes, so each instance
         * needs an enclosing instance and cannot be built on its own with a plain new. They
         * implement Serializable, as PopupsInfo does, so a filled-in popup list can be
         * Java-serialized.
         */
        public class LinkConfig implements Serializable {
            /**
             * These three nested-object fields are null until their setters run, and nothing here
             * requires any one of them to be present.
             */
            private MiniprogramApp miniprogramApp;
            private Nativeapp nativeapp;
            private Params params;
            private String tag;
            private String url;

            public MiniprogramApp getMiniprogramApp() {
                return miniprogramApp;
            }

            public Nativeapp getNativeapp() {
                return nativeapp;
            }

            public Params getParams() {
                return params;
            }

            public String getTag() {
                return tag;
            }

            public String getUrl() {
                return url;
            }

            public void setMiniprogramApp(MiniprogramApp miniprogramApp) {
                this.miniprogramApp = miniprogramApp;
            }

            public void setNativeapp(Nativeapp nativeapp) {
                this.nativeapp = nativeapp;
            }

            public void setParams(Params params) {
                this.params = params;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * Built from an existing LinkConfig, for example config.new MiniprogramApp(), then
             * attached with setMiniprogramApp. Serializing it also writes that enclosing
             * LinkConfig and, through it, the PopupItem that owns it.
             */
            public class MiniprogramApp implements Serializable {
                private String appid;
                private String external;
                private String page;

                public String getAppid() {
                    return appid;
                }

                public String getExternal() {
                    return external;
                }

                public String getPage() {
                    return page;
                }

                public void setAppid(String appid) {
                    this.appid = appid;
                }

                public void setExternal(String external) {
                    this.external = external;
                }

                public void setPage(String page) {
                    this.page = page;
                }
            }

            public class Nativeapp implements Serializable {
                /**
                 * A plain string, separate from LinkConfig's params field, which is a Params
                 * object; the two are not linked.
                 */
                private String params;
                private String view;

                public String getParams() {
                    return params;
                }

                public String getView() {
                    return view;
                }

                public void setParams(String params) {
                    this.params = params;
                }

                public void setView(String view) {
                    this.view = view;
                }
            }

            /**
             * Holds only an id string and, like the other inner types, needs an enclosing
             * LinkConfig to be created.
             */
            public class Params implements Serializable {
                private String id;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }
        }
    }
}
