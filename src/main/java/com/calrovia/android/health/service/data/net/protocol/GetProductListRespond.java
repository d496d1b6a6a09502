/*
 * Parses a product list reply: the base class handles the payload first, then the "list" entry of
 * the data object is turned back into JSON text and mapped to a list of Product objects.
 */
package com.calrovia.android.health.service.data.net.protocol;

import com.calrovia.android.health.service.model.list.Product;
import com.calrovia.weidong.lzsimplenetlibs.net.exception.ProtocolException;
import com.calrovia.weidong.lzsimplenetlibs.net.invoker.JsonResponse;

import com.calrovia.android.health.service.utils.JsonUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetProductListRespond extends JsonResponse {
    private List<Product> data;

    public List<Product> getData() {
        return data;
    }

    public void setData(List<Product> data) {
        this.data = data;
    }

    @Override
    protected void parseJsonData(JSONObject jsonData) throws ProtocolException {
        super.parseJsonData(jsonData);
        try {
            data = JsonUtil.fromJsonList(jsonData.get("list").toString(), Product.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
