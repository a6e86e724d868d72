/*
 * Holds the home page response as one data object: card and profile fields, a list of activity
 * sections, a list of missions and one nearest shop. Activity sections nest two levels, because
 * each section carries its own list of detail entries. Reading an entry's image therefore means
 * walking data, then a section, then its detail list.
 */
package com.valladex.mks.home.entity;

import java.util.List;

/**
 * 首页信息 getHomePageInfo：会员卡与昵称、活动栏目、任务和最近的门店
 */
public class HomePageInfo {
    private String result;
    private DataBean data;

    public String getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String cardNo;
        private String nickname;
        private String cardType;
        private String avatar;
        private String vipId;
        private String customerId;
        /**
         * A string flag rather than a boolean, so callers compare its text.
         */
        private String isFirstLogin;
        /**
         * Order is kept as received. Each section's modelType and modelName describe the group,
         * and detailVOList holds its entries.
         */
        private List<ActivityVOBean> activityVO;
        private List<MissionVOBean> missionVO;
        private NearestShopVOBean nearestShopVO;

        public String getCardNo() {
            return cardNo;
        }

        public String getNickname() {
            return nickname;
        }

        public String getCardType() {
            return cardType;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getVipId() {
            return vipId;
        }

        public String getCustomerId() {
            return customerId;
        }

        public String getIsFirstLogin() {
            return isFirstLogin;
        }

        public List<ActivityVOBean> getActivityVO() {
            return activityVO;
        }

        public List<MissionVOBean> getMissionVO() {
            return missionVO;
        }

        public NearestShopVOBean getNearestShopVO() {
            return nearestShopVO;
        }

        /**
         * One activity section: a type and name for the group plus its list of entries.
         */
        public static class ActivityVOBean {
            private String modelType;
            private String modelName;
            private List<DetailVOListBean> detailVOList;

            public String getModelType() {
                return modelType;
            }

            public String getModelName() {
                return modelName;
            }

            public List<DetailVOListBean> getDetailVOList() {
                return detailVOList;
            }

            /**
             * One entry: the image, a separate link string for that image, a title and content,
             * and a urlTitle kept apart from the title.
             */
            public static class DetailVOListBean {
                private String activityImg;
                private String activityImgLink;
                private String title;
                private String content;
                private String urlTitle;

                public String getActivityImg() {
                    return activityImg;
                }

                public String getActivityImgLink() {
                    return activityImgLink;
                }

                public String getTitle() {
                    return title;
                }

                public String getContent() {
                    return content;
                }

                public String getUrlTitle() {
                    return urlTitle;
                }
            }
        }

        /**
         * One task: icon, name and description, plus an operate value and operate_url, both plain
         * strings with no behaviour attached here.
         */
        public static class MissionVOBean {
            private String missionIcon;
            private String missionName;
            private String missionDescription;
            private String operate;
            private String operate_url;

            public String getMissionIcon() {
                return missionIcon;
            }

            public String getMissionName() {
                return missionName;
            }

            public String getMissionDescription() {
                return missionDescription;
            }

            public String getOperate() {
                return operate;
            }

            public String getOperate_url() {
                return operate_url;
            }
        }

        /**
         * A single shop object rather than a list. The distance is a plain string, so this class
         * fixes no unit or number type for it.
         */
        public static class NearestShopVOBean {
            private String shopName;
            private String address;
            private String distance;

            public String getShopName() {
                return shopName;
            }

            public String getAddress() {
                return address;
            }

            public String getDistance() {
                return distance;
            }
        }
    }
}
