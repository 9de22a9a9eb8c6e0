/*
 * Describes an upload response: a code/desc envelope whose DataBean pairs an openId with a list of
 * FileInfoListBean entries, each with a creation time, an order number and a file string. All
 * three levels implement Serializable, so the nested list entries serialize along with the
 * response.
 */
package com.peldelin.todolist.plan.wish.data.web;

import java.io.Serializable;
import java.util.List;

public class UploadRespDto implements Serializable {

    private String code;
    private DataBean data;
    private String desc;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getDesc() {
        return desc;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public static class DataBean implements Serializable {
        /**
         * The getter hands back this same list, so edits made through it change the bean; it is
         * null until set.
         */
        private List<FileInfoListBean> fileInfoList;
        private String openId;

        public List<FileInfoListBean> getFileInfoList() {
            return fileInfoList;
        }

        public String getOpenId() {
            return openId;
        }

        public void setFileInfoList(List<FileInfoListBean> fileInfoList) {
            this.fileInfoList = fileInfoList;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public static class FileInfoListBean implements Serializable {
            private String createTime;
            /**
             * A String here, whereas the download response keeps the same field as Object.
             */
            private String file;
            /**
             * Defaults to 0 when unset; the list keeps the order it was given and is never sorted
             * by this value.
             */
            private int orderNo;

            public String getCreateTime() {
                return createTime;
            }

            public String getFile() {
                return file;
            }

            public int getOrderNo() {
                return orderNo;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setFile(String file) {
                this.file = file;
            }

            public void setOrderNo(int orderNo) {
                this.orderNo = orderNo;
            }
        }
    }
}
