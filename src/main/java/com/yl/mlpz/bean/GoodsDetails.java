/*
 * Holds a list of goods records as plain getter/setter beans with no logic. GoodsDetails wraps the
 * list. Each CommerceBean carries one item's descriptive strings plus a TraceSourceBean with
 * origin and inspection text for that item. Field names match the keys in the sample comments.
 * Every value, prices and times included, is kept as a String and never parsed here.
 */
package com.yl.mlpz.bean;

import java.util.List;

public class GoodsDetails {

    /**
     * Stays null until setCommerce is called. Both a null list and an empty list are possible, so
     * callers must check for each.
     */
    private List<CommerceBean> commerce;

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this bean's contents.
     */
    public List<CommerceBean> getCommerce() {
        return commerce;
    }

    public void setCommerce(List<CommerceBean> commerce) {
        this.commerce = commerce;
    }

    /**
     * One goods item. Two of its 18 fields, addr and traceSource, have no key in the sample below,
     * so they stay null unless set or supplied by the data.
     */
    public static class CommerceBean {
        /**
         * apply : 请使用本品的说明食用
         * brand :
         * configuration : 使用浓缩的酵母泡制
         * expirationDate :
         * foodAdditive :
         * id : 1
         * img : /storage/emulated/0/cdSource/upload/0221.jpg
         * means : 建设部颁发《标准化农贸市场》A级市场
         * netContent :
         * pack : 散装
         * price : 15.2
         * province :
         * series : 咸菜
         * standard : 国家有机产品生产企业认证证书
         * title : 彭州白市驿泡菜
         * weight : 0.5公斤/袋
         */

        private String standard;
        private String means;
        private String addr;
        private String apply;
        private String brand;
        private String configuration;
        private String expirationDate;
        private String foodAdditive;
        /**
         * id is a String, for example "1", so items must be matched with equals on the text; "1"
         * and "01" count as different ids.
         */
        private String id;
        /**
         * img holds whatever path text it is given. The sample shows a local file path rather than
         * a web address, and nothing here resolves or checks it.
         */
        private String img;
        private String netContent;
        private String pack;
        /**
         * price is text, such as "15.2" in the sample. Any sum or comparison must parse it first:
         * new BigDecimal(price) throws NumberFormatException on an empty string and
         * NullPointerException on null.
         */
        private String price;
        private String province;
        private String series;
        private String title;
        /**
         * This nested trace record is null when the item has none, so callers must null-check it
         * before reading its fields.
         */
        private TraceSourceBean traceSource;
        /**
         * weight keeps number and unit in one string, as in the sample, so a numeric weight can
         * only be read by splitting that string.
         */
        private String weight;

        public String getStandard() {
            return standard;
        }

        public void setStandard(String standard) {
            this.standard = standard;
        }

        public String getMeans() {
            return means;
        }

        public void setMeans(String means) {
            this.means = means;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        /**
         * Returns the same TraceSourceBean instance held here, so changes made through it show up
         * on this item.
         */
        public TraceSourceBean getTraceSource() {
            return traceSource;
        }

        public void setTraceSource(TraceSourceBean traceSource) {
            this.traceSource = traceSource;
        }

        public String getConfiguration() {
            return configuration;
        }

        public void setConfiguration(String configuration) {
            this.configuration = configuration;
        }

        public String getApply() {
            return apply;
        }

        public void setApply(String apply) {
            this.apply = apply;
        }

        public String getFoodAdditive() {
            return foodAdditive;
        }

        public void setFoodAdditive(String foodAdditive) {
            this.foodAdditive = foodAdditive;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPack() {
            return pack;
        }

        public void setPack(String pack) {
            this.pack = pack;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSeries() {
            return series;
        }

        public void setSeries(String series) {
            this.series = series;
        }

        public String getNetContent() {
            return netContent;
        }

        public void setNetContent(String netContent) {
            this.netContent = netContent;
        }

        public String getId() {
            return id;
        }

        /**
         * Accepts any text, including null or empty, and does not keep ids unique across the
         * commerce list.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getExpirationDate() {
            return expirationDate;
        }

        public void setExpirationDate(String expirationDate) {
            this.expirationDate = expirationDate;
        }

        /**
         * Origin and inspection details of one item. Five of its 20 fields (baseArea, resource,
         * productionAddr, baseAddr, examineTime) have no key in the sample below and stay null
         * unless set.
         */
        public static class TraceSourceBean {
            /**
             * addTime : 2016-10-14 17:15:46
             * baseName : 彭州某泡菜厂
             * baseType : 蔬菜
             * enteringOrgan: 卫生局
             * environment: 空气良好
             * grade: A
             * judgeStand: 市场准入
             * monitorOrgan: 疾控
             * productionTime: 2016-09-19T16:00:00.000Z
             * batchNum :
             * quality :
             * userNum :
             * sourceCode: 二维码
             * relationAddr :
             * expirationTime :
             */

            private String addTime;
            private String baseArea;
            private String baseName;
            private String baseType;
            private String resource;
            private String enteringOrgan;
            private String environment;
            private String grade;
            private String judgeStand;
            private String monitorOrgan;
            private String productionAddr;
            private String baseAddr;
            /**
             * In the sample, productionTime is in an ISO style ending in Z, while addTime uses a
             * space-separated date and time. Both are stored as plain text, so code that parses
             * them must handle each format separately.
             */
            private String productionTime;
            private String batchNum;
            /**
             * expirationTime, like batchNum, quality and userNum, is empty in the sample, so
             * display code should expect empty strings as well as nulls.
             */
            private String expirationTime;
            private String quality;
            private String userNum;
            private String sourceCode;
            private String relationAddr;
            private String examineTime;

            public String getRelationAddr() {
                return relationAddr;
            }

            public void setRelationAddr(String relationAddr) {
                this.relationAddr = relationAddr;
            }

            public String getUserNum() {
                return userNum;
            }

            public void setUserNum(String userNum) {
                this.userNum = userNum;
            }

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public String getBaseArea() {
                return baseArea;
            }

            public void setBaseArea(String baseArea) {
                this.baseArea = baseArea;
            }

            public String getResource() {
                return resource;
            }

            public void setResource(String resource) {
                this.resource = resource;
            }

            public String getBatchNum() {
                return batchNum;
            }

            public void setBatchNum(String batchNum) {
                this.batchNum = batchNum;
            }

            public String getQuality() {
                return quality;
            }

            public void setQuality(String quality) {
                this.quality = quality;
            }

            public String getBaseType() {
                return baseType;
            }

            public void setBaseType(String baseType) {
                this.baseType = baseType;
            }

            public String getSourceCode() {
                return sourceCode;
            }

            public void setSourceCode(String sourceCode) {
                this.sourceCode = sourceCode;
            }

            public String getEnteringOrgan() {
                return enteringOrgan;
            }

            public void setEnteringOrgan(String enteringOrgan) {
                this.enteringOrgan = enteringOrgan;
            }

            public String getEnvironment() {
                return environment;
            }

            public void setEnvironment(String environment) {
                this.environment = environment;
            }

            public String getExpirationTime() {
                return expirationTime;
            }

            public void setExpirationTime(String expirationTime) {
                this.expirationTime = expirationTime;
            }

            public String getGrade() {
                return grade;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public String getMonitorOrgan() {
                return monitorOrgan;
            }

            public void setMonitorOrgan(String monitorOrgan) {
                this.monitorOrgan = monitorOrgan;
            }

            public String getJudgeStand() {
                return judgeStand;
            }

            public void setJudgeStand(String judgeStand) {
                this.judgeStand = judgeStand;
            }

            public String getProductionAddr() {
                return productionAddr;
            }

            public void setProductionAddr(String productionAddr) {
                this.productionAddr = productionAddr;
            }

            public String getBaseAddr() {
                return baseAddr;
            }

            public void setBaseAddr(String baseAddr) {
                this.baseAddr = baseAddr;
            }

            public String getProductionTime() {
                return productionTime;
            }

            public void setProductionTime(String productionTime) {
                this.productionTime = productionTime;
            }

            /**
             * Each accessor here, as everywhere in this file, only reads or replaces one field;
             * none validates, trims or converts its value.
             */
            public String getBaseName() {
                return baseName;
            }

            public void setBaseName(String baseName) {
                this.baseName = baseName;
            }

            public String getExamineTime() {
                return examineTime;
            }

            public void setExamineTime(String examineTime) {
                this.examineTime = examineTime;
            }
        }
    }

}
