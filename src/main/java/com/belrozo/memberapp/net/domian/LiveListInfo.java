/*
 * Models a live-room list response as a chain of nested beans. LiveListInfo holds a body, the body
 * holds a status and a data block, and the data block holds the room list plus two strings.
 * Reaching the rooms takes info.getBody().getData().getLiveRooms(), and each step can return null
 * until set, so callers check every level. Accessors only store and return fields.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;
import java.util.ArrayList;

public class LiveListInfo implements Serializable {

    /**
     * body is the only way into the rest of the response; a null body leaves status, data and
     * rooms all out of reach.
     */
    private LiveListBody body;

    public LiveListBody getBody() {
        return body;
    }

    public void setBody(LiveListBody body) {
        this.body = body;
    }

    /**
     * Like the outer class, the nested classes implement Serializable, so a LiveListInfo with a
     * non-null body can be serialized.
     */
    public class LiveListData implements Serializable {

        /**
         * liveRooms is declared as ArrayList rather than List, so setter callers must pass an
         * ArrayList; the setter keeps that same list object, so later changes the caller makes to
         * it show through getLiveRooms.
         */
        private ArrayList<LiveListItem> liveRooms;
        private String originAppid;
        private String path;

        public ArrayList<LiveListItem> getLiveRooms() {
            return liveRooms;
        }

        public void setLiveRooms(ArrayList<LiveListItem>  liveRooms) {
            this.liveRooms = liveRooms;
        }

        public String getOriginAppid() {
            return originAppid;
        }

        public void setOriginAppid(String originAppid) {
            this.originAppid = originAppid;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    /**
     * LiveListBody pairs the status with the data block; nothing here requires one when the other
     * is set, so either may be null on its own.
     */
    public class LiveListBody implements Serializable {
        private LiveListData data;
        private Status status;

        public LiveListData getData() {
            return data;
        }

        public void setData(LiveListData data) {
            this.data = data;
        }

        public Status getStatus() {
            return status;
        }

        public void setStatus(Status status) {
            this.status = status;
        }
    }

    public class Status implements Serializable {

        /**
         * The status code is held as text; this class defines no values for it and leaves any
         * comparison to callers.
         */
        private String statusCode;

        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }
    }

    /**
     * LiveListItem holds one room: names, times and images as strings, and the room id, screen
     * type, live type and the three close fields as ints.
     */
    public class LiveListItem implements Serializable {

        private String endTime;
        /**
         * The int fields read 0 when never set, so a 0 for roomId or a close field cannot be told
         * apart from a missing value.
         */
        private int screenType;
        private String anchorName;
        private String coverImg;
        private int closeLike;
        private int roomId;
        private String startTime;
        private String anchorWechat;
        private String shareImg;
        private int liveType;
        private int closeComment;
        private int closeGoods;
        private String name;
        /**
         * id is a String and roomId an int; they are separate fields, and neither is derived from
         * the other.
         */
        private String id;
        private String bigRegionId;
        /**
         * productIds is one string; splitting it into separate ids, and choosing the separator,
         * are left to callers.
         */
        private String productIds;
        private String companyId;

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getScreenType() {
            return screenType;
        }

        public void setScreenType(int screenType) {
            this.screenType = screenType;
        }

        public String getAnchorName() {
            return anchorName;
        }

        public void setAnchorName(String anchorName) {
            this.anchorName = anchorName;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public int getCloseLike() {
            return closeLike;
        }

        public void setCloseLike(int closeLike) {
            this.closeLike = closeLike;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getAnchorWechat() {
            return anchorWechat;
        }

        public void setAnchorWechat(String anchorWechat) {
            this.anchorWechat = anchorWechat;
        }

        public String getShareImg() {
            return shareImg;
        }

        public void setShareImg(String shareImg) {
            this.shareImg = shareImg;
        }

        public int getLiveType() {
            return liveType;
        }

        public void setLiveType(int liveType) {
            this.liveType = liveType;
        }

        public int getCloseComment() {
            return closeComment;
        }

        public void setCloseComment(int closeComment) {
            this.closeComment = closeComment;
        }

        public int getCloseGoods() {
            return closeGoods;
        }

        public void setCloseGoods(int closeGoods) {
            this.closeGoods = closeGoods;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBigRegionId() {
            return bigRegionId;
        }

        public void setBigRegionId(String bigRegionId) {
            this.bigRegionId = bigRegionId;
        }

        public String getProductIds() {
            return productIds;
        }

        public void setProductIds(String productIds) {
            this.productIds = productIds;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }
    }
}
