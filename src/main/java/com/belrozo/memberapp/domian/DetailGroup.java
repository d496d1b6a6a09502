/*
 * Carries a list of DetailItem records, each a flat set of text attributes plus an integer
 * quantity. A caller creates items, fills them through setters and hands the list to setItems;
 * readers get that same list back from getItems. Because DetailItem is an inner, non-static class,
 * every item is tied to an enclosing DetailGroup instance and is created as group.new
 * DetailItem(). No field is validated or converted: every string is stored and returned exactly as
 * given.
 */
package com.belrozo.memberapp.domian;

import java.util.ArrayList;

public class DetailGroup {

    /**
     * Null until setItems runs; the group keeps the caller's list itself, so later changes made
     * through either reference show up in both.
     */
    private ArrayList<DetailItem> items;

    public ArrayList<DetailItem> getItems(){
        return this.items;
    }

    /**
     * Stores the reference without copying; passing null makes getItems return null again.
     */
    public void setItems(ArrayList<DetailItem> xItems){
        this.items = xItems;
    }

    /**
     * Each instance keeps a hidden reference to the DetailGroup it was created from, so that group
     * stays reachable as long as the item does; code without a group instance must create one
     * first.
     */
    public class DetailItem{

        /**
         * Every String attribute starts null and stays null until its setter runs, so getters can
         * return null for any field never filled in.
         */
        private String code;
        private String title;
        private String sku;
        private String brand;
        private String spec;
        private String unit;
        private String batch;
        private String grade;
        private String description;
        private String category;
        /**
         * weight, and likewise stock and price below, are held as text; any arithmetic needs
         * parsing by the caller, and a parse such as Integer.parseInt throws on null or
         * non-numeric text.
         */
        private String weight;
        private String color;
        private String size;
        private String label;
        private String stock;
        private String supplier;
        private String origin;
        private String remark;
        private String price;
        private String image;
        private String note;
        private String barcode;

        private String model;
        /**
         * The only numeric field; it starts at 0, so an item whose quantity was never set reads as
         * zero and can't be told apart from an explicit zero.
         */
        private int quantity;

        public int getQuantity(){
            return this.quantity;
        }


        public void setUnit(String unit){
            this.unit=unit;
        }
        public void setTitle(String title){
            this.title=title;
        }
        public String getTitle(){
            return this.title;
        }
        public void setSku(String sku){
            this.sku=sku;
        }
        public String getSku(){
            return this.sku;
        }
        public void setImage(String image){
            this.image=image;
        }
        public void setStock(String stock){
            this.stock=stock;
        }
        public String getStock(){
            return this.stock;
        }
        public void setPrice(String price){
            this.price=price;
        }
        public String getPrice(){
            return this.price;
        }
        public String getSpec(){
            return this.spec;
        }
        public String getModel(){
            return this.model;
        }
        public void setCode(String code){
            this.code=code;
        }
        public String getCode(){
            return this.code;
        }
        public String getOrigin(){
            return this.origin;
        }
        public void setSize(String size){
            this.size=size;
        }
        public void setWeight(String weight){
            this.weight=weight;
        }
        public String getWeight(){
            return this.weight;
        }
        public String getColor(){
            return this.color;
        }
        public String getDescription(){
            return this.description;
        }
        public void setRemark(String remark){
            this.remark=remark;
        }
        public void setBarcode(String barcode){
            this.barcode=barcode;
        }
        public String getBarcode(){
            return barcode;
        }
        /**
         * Accepts any int, negatives included; nothing here bounds the value.
         */
        public void setQuantity(int quantity){
            this.quantity=quantity;
        }
        public String getBrand(){
            return this.brand;
        }
        public String getUnit(){
            return this.unit;
        }
        public void setBatch(String batch){
            this.batch=batch;
        }
        public String getBatch(){
            return this.batch;
        }
        public void setGrade(String grade){
            this.grade=grade;
        }
        public String getGrade(){
            return this.grade;
        }
        public String getImage(){
            return this.image;
        }
        public void setNote(String note){
            this.note=note;
        }
        public String getNote(){
            return this.note;
        }
        public void setSpec(String spec){
            this.spec=spec;
        }
        public void setModel(String model){
            this.model=model;
        }
        public void setLabel(String label){
            this.label=label;
        }
        public String getLabel(){
            return this.label;
        }
        public void setOrigin(String origin){
            this.origin=origin;
        }
        public void setCategory(String category){
            this.category=category;
        }
        public String getCategory(){
            return this.category;
        }
        public String getSize(){
            return this.size;
        }
        public void setColor(String color){
            this.color=color;
        }
        public void setDescription(String description){
            this.description=description;
        }
        public void setSupplier(String supplier){
            this.supplier=supplier;
        }
        public String getSupplier(){
            return this.supplier;
        }
        public String getRemark(){
            return this.remark;
        }
        public void setBrand(String brand){
            this.brand=brand;
        }
    }
}
