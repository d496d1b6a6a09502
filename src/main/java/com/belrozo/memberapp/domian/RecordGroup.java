/*
 * Keeps a list of Record entries, each with nine text fields matching OrderGroup.OrderItem one for
 * one. The two types share no superclass or interface, so moving data between them means copying
 * each field by hand. Records are created through a RecordGroup instance because Record is an
 * inner class, and the finished list is handed over with setRecords.
 */
package com.belrozo.memberapp.domian;

import java.util.ArrayList;

public class RecordGroup {

    /**
     * Null until setRecords runs; holds the passed list itself, so changes made later through
     * either reference are visible to both.
     */
    private ArrayList<Record> records;

    public ArrayList<Record> getRecords(){
        return this.records;
    }

    public void setRecords(ArrayList<Record> xRecords){
        this.records = xRecords;
    }

    /**
     * Carries an implicit link to the RecordGroup that created it, keeping that group alive while
     * the record is referenced.
     */
    public class Record{

        private String title;
        private String status;
        private String subtitle;
        private String author;
        private String name;
        private String date;
        /**
         * Stored as plain text; nothing checks that it forms a valid URL.
         */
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
