/*
 * Holds a list of OrderItem entries, each a set of nine text fields read and written through plain
 * accessors. Items are created from a group instance because OrderItem is an inner class, filled
 * through setters, then collected into the list passed to setItems. Unlike ItemGroup, neither
 * class here implements Serializable.
 */
package com.belrozo.memberapp.domian;

import java.util.ArrayList;

public class OrderGroup {

    /**
     * Null until setItems runs; stored as the caller's list, not a copy, so edits made through
     * either reference are shared.
     */
    private ArrayList<OrderItem> items;

    public  ArrayList<OrderItem> getItems(){
        return this.items;
    }

    public void setItems(ArrayList<OrderItem> xItems){
        this.items=xItems;
    }

    /**
     * Instances hold an implicit reference to their OrderGroup and are built as group.new
     * OrderItem().
     */
    public class OrderItem{
        private String title;
        private String status;
        private String subtitle;
        private String author;
        private String name;
        /**
         * date is plain text; no format is checked or parsed, so any ordering by it compares
         * characters, not points in time.
         */
        private String date;
        private String imageUrl;
        private String content;
        private String code;
        public String getTitle(){
            return this.title;
        }
        public String getStatus(){
            return this.status;
        }
        public String getSubtitle(){
            return this.subtitle;
        }
        public String getAuthor(){
            return this.author;
        }
        public String getName(){
            return this.name;
        }
        public String getDate(){
            return this.date;
        }
        public String getImageUrl(){
            return this.imageUrl;
        }
        public String getContent(){
            return this.content;
        }
        public String getCode(){
            return this.code;
        }



        public void setTitle(String title){
            this.title=title;
        }
        public void setStatus(String status){
            this.status=status;
        }
        public void setSubtitle(String subtitle){
            this.subtitle=subtitle;
        }
        public void setAuthor(String author){
            this.author=author;
        }
        public void setName(String name){
            this.name=name;
        }
        public void setDate(String date){
            this.date=date;
        }
        public void setImageUrl(String imageUrl){
            this.imageUrl=imageUrl;
        }
        public void setContent(String content){
            this.content=content;
        }
        public void setCode(String code){
            this.code=code;
        }

    }
}
