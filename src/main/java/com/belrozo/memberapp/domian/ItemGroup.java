/*
 * Holds a serializable list of Item entries, each with descriptive text fields and two on/off
 * flags. The group and its items both implement Serializable, and because Item is an inner class,
 * serializing a single item also writes its enclosing ItemGroup together with that group's whole
 * list.
 */
package com.belrozo.memberapp.domian;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java derives one from the class's members; changing those
 * members changes the id, and data serialized earlier will no longer read back.
 */
public class ItemGroup implements Serializable {

    private ArrayList<Item> items;

    public ArrayList<Item> getItems(){
        return this.items;
    }

    public void setItems(ArrayList<Item> xItems){
        this.items=xItems;
    }

    /**
     * Created through an existing group, as group.new Item(); no instance exists without an
     * enclosing ItemGroup.
     */
    public class Item implements Serializable {
        private String title;
        private String brand;
        private String code;
        private String spec;
        private String unit;
        private String image;
        private String barcode;
        private String remark;

        /**
         * Both flags start false, so a new item reads as disabled and unchecked until setEnabled
         * or setChecked runs.
         */
        private boolean enabled;
        private boolean checked;

        public String getTitle(){
            return this.title;
        }
        public String getBarcode(){
            return this.barcode;
        }
        public String getRemark(){
            return this.remark;
        }
        public String getUnit(){
            return this.unit;
        }
        public String getBrand(){
            return this.brand;
        }
        public String getCode(){
            return this.code;
        }
        public String getImage(){
            return this.image;
        }
        public String getSpec(){
            return this.spec;
        }
        public boolean isEnabled(){
            return this.enabled;
        }
        public boolean isChecked(){
            return this.checked;
        }



        public void setTitle(String title){
            this.title=title;
        }
        public void setBarcode(String barcode){
            this.barcode=barcode;
        }
        public void setRemark(String remark){
            this.remark=remark;
        }
        public void setUnit(String unit){
            this.unit=unit;
        }
        public void setBrand(String brand){
            this.brand=brand;
        }
        public void setCode(String code){
            this.code=code;
        }
        public void setImage(String image){
            this.image=image;
        }
        public void setSpec(String spec){
            this.spec=spec;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
