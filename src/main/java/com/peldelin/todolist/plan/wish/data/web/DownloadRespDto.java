/*
 * Describes a download response: a code/desc envelope whose DataBean carries an openId and a list
 * of FileInfoListBean entries, each with a creation time, an order number and a file value. None
 * of these types implements Serializable, and the file value is typed Object rather than String.
 */
package com.peldelin.todolist.plan.wish.data.web;

import java.util.List;

public class DownloadRespDto {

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

    public static class DataBean {
        /**
         * May be null or empty; the getter returns this same list, so changes made through it show
         * in this bean.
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

        public static class FileInfoListBean {

            private String createTime;
            private Object file;
            /**
             * Primitive int, so an entry built without setOrderNo reads 0; nothing here sorts the
             * list by it.
             */
            private int orderNo;

            public String getCreateTime() {
                return createTime;
            }

            public Object getFile() {
                return file;
            }

            public int getOrderNo() {
                return orderNo;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setFile(Object file) {
                this.file = file;
            }

            public void setOrderNo(int orderNo) {
                this.orderNo = orderNo;
            }
        }
    }
}
