package com.ixsatro.mobile.video.PinchFace.lib.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The face library's model of the pinch-face data: config, the suits and the parts with their
 * colours and items (see MockJson for the shape). Items carry, besides the server fields, the
 * values the provider fills in while drawing: partid, partName, genBitMapKey and defaultLocalPic.
 */
public class FaceData implements Serializable {
    /**
     * The response envelope: success and resCode report the outcome, and retData holds the face
     * data.
     */
    private boolean success;
    private int resCode;
    private String resMessage;
    private RetDataDTO retData;

    /**
     * suits is one group and parts is a list; either may be null when absent from the data.
     */
    public static class RetDataDTO implements Serializable {
        private ConfigDTO config;
        private SuitsDTO suits;
        private List<PartsDTO> parts;

        public static class ConfigDTO implements Serializable {
            private String background;

            public String getBackground() {
                return background;
            }

            public void setBackground(String background) {
                this.background = background;
            }
        }

        /**
         * The suits come as a single part-like group with its own partid and index. Its items are
         * suits, not part items.
         */
        public static class SuitsDTO implements Serializable {
            private int partid;
            private String name;
            private String ver;
            private int index;
            private List<ItemsDTO> items;

            /**
             * One suit: a picture for its button and kits, which are the pieces it puts on.
             */
            public static class ItemsDTO implements Serializable {
                private int suitid;
                private String name;
                private String ver;
                private String pic;
                private int updateid;
                private List<KitsDTO> kits;

                /**
                 * One piece of a suit: which item of which part it uses and in which colour. Both
                 * the colorid and the hex are given.
                 */
                public static class KitsDTO implements Serializable {
                    private int partid;
                    private int colorid;
                    private int itemid;
                    private String hex;

                    public int getPartid() {
                        return partid;
                    }

                    public void setPartid(int partid) {
                        this.partid = partid;
                    }

                    public int getColorid() {
                        return colorid;
                    }

                    public void setColorid(int colorid) {
                        this.colorid = colorid;
                    }

                    public int getItemid() {
                        return itemid;
                    }

                    public void setItemid(int itemid) {
                        this.itemid = itemid;
                    }

                    public String getHex() {
                        return hex;
                    }

                    public void setHex(String hex) {
                        this.hex = hex;
                    }
                }

                public int getSuitid() {
                    return suitid;
                }

                public void setSuitid(int suitid) {
                    this.suitid = suitid;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getVer() {
                    return ver;
                }

                public void setVer(String ver) {
                    this.ver = ver;
                }

                public String getPic() {
                    return pic;
                }

                public void setPic(String pic) {
                    this.pic = pic;
                }

                public int getUpdateid() {
                    return updateid;
                }

                public void setUpdateid(int updateid) {
                    this.updateid = updateid;
                }

                public List<KitsDTO> getKits() {
                    return kits;
                }

                public void setKits(List<KitsDTO> kits) {
                    this.kits = kits;
                }
            }

            public int getPartid() {
                return partid;
            }

            public void setPartid(int partid) {
                this.partid = partid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getVer() {
                return ver;
            }

            public void setVer(String ver) {
                this.ver = ver;
            }

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public List<ItemsDTO> getItems() {
                return items;
            }

            public void setItems(List<ItemsDTO> items) {
                this.items = items;
            }
        }

        /**
         * One part of the face. Its level is an int, while PinchFacePartEntity keeps it as text.
         */
        public static class PartsDTO implements Serializable {
            private int partid;
            private String name;
            private String ver;
            private int level;
            private String type;
            private List<ColorsDTO> colors;
            private List<ItemsDTO> items;

            /**
             * One colour choice of a part; ColorBean carries the same fields in the app's model.
             */
            public static class ColorsDTO implements Serializable {
                private int colorid;
                private String name;
                private String ver;
                private String hex;

                public int getColorid() {
                    return colorid;
                }

                public void setColorid(int colorid) {
                    this.colorid = colorid;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getVer() {
                    return ver;
                }

                public void setVer(String ver) {
                    this.ver = ver;
                }

                public String getHex() {
                    return hex;
                }

                public void setHex(String hex) {
                    this.hex = hex;
                }
            }

            /**
             * Items sort by level, the order in which the parts are drawn (body first, hair last).
             */
            public static class ItemsDTO implements Serializable, Comparable<ItemsDTO> {
                private int itemid;
                private String name;
                private String ver;
                private int pay;
                /**
                 * An int here, while PinchFacePartBean keeps price as a String.
                 */
                private int price;
                private String pic;
                private String alpha;
                private int width;
                private int height;
                private int relativeX;
                private int relativeY;
                private int updateid;
                private String hint;
                private String desc;
                private String uri;
                private int color;
                private int colorid;
                /**
                 * An item carries its own hex besides colorid, so it can be drawn without looking
                 * the colour up in the part.
                 */
                private String hex;
                private int status;
                private int level;
                private int parentid;
                /**
                 * Same type as the item, so sub-items can nest again. Null when the item has none.
                 */
                private List<ItemsDTO> subitems;
                /**
                 * This field and the three after it are filled by the provider while drawing.
                 * Until then partid reads 0 and the strings are null.
                 */
                private int partid;
                private String partName;
                private String genBitMapKey;
                private String defaultLocalPic;
                /**
                 * A public field with no accessor; it is written and read directly.
                 */
                public boolean isNew;

                public int getItemid() {
                    return itemid;
                }

                public void setItemid(int itemid) {
                    this.itemid = itemid;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getVer() {
                    return ver;
                }

                public void setVer(String ver) {
                    this.ver = ver;
                }

                public int getPay() {
                    return pay;
                }

                public void setPay(int pay) {
                    this.pay = pay;
                }

                public int getPrice() {
                    return price;
                }

                public void setPrice(int price) {
                    this.price = price;
                }

                public String getPic() {
                    return pic;
                }

                public void setPic(String pic) {
                    this.pic = pic;
                }

                public String getAlpha() {
                    return alpha;
                }

                public void setAlpha(String alpha) {
                    this.alpha = alpha;
                }

                public int getWidth() {
                    return width;
                }

                public void setWidth(int width) {
                    this.width = width;
                }

                public int getHeight() {
                    return height;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                public int getRelativeX() {
                    return relativeX;
                }

                public void setRelativeX(int relativeX) {
                    this.relativeX = relativeX;
                }

                public int getRelativeY() {
                    return relativeY;
                }

                public void setRelativeY(int relativeY) {
                    this.relativeY = relativeY;
                }

                public int getUpdateid() {
                    return updateid;
                }

                public void setUpdateid(int updateid) {
                    this.updateid = updateid;
                }

                public String getHint() {
                    return hint;
                }

                public void setHint(String hint) {
                    this.hint = hint;
                }

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public String getUri() {
                    return uri;
                }

                public void setUri(String uri) {
                    this.uri = uri;
                }

                public int getColor() {
                    return color;
                }

                public void setColor(int color) {
                    this.color = color;
                }

                public int getColorid() {
                    return colorid;
                }

                public void setColorid(int colorid) {
                    this.colorid = colorid;
                }

                public String getHex() {
                    return hex;
                }

                public void setHex(String hex) {
                    this.hex = hex;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public int getLevel() {
                    return level;
                }

                public void setLevel(int level) {
                    this.level = level;
                }

                public int getParentid() {
                    return parentid;
                }

                public void setParentid(int parentid) {
                    this.parentid = parentid;
                }

                public List<ItemsDTO> getSubitems() {
                    return subitems;
                }

                public void setSubitems(List<ItemsDTO> subitems) {
                    this.subitems = subitems;
                }

                public int getPartid() {
                    return partid;
                }

                public void setPartid(int partid) {
                    this.partid = partid;
                }

                public String getPartName() {
                    return partName;
                }

                public void setPartName(String partName) {
                    this.partName = partName;
                }

                public String getGenBitMapKey() {
                    return genBitMapKey;
                }

                public void setGenBitMapKey(String genBitMapKey) {
                    this.genBitMapKey = genBitMapKey;
                }

                public String getDefaultLocalPic() {
                    return defaultLocalPic;
                }

                public void setDefaultLocalPic(String defaultLocalPic) {
                    this.defaultLocalPic = defaultLocalPic;
                }

                @Override
                public int compareTo(ItemsDTO other) {
                    // Integer.compare cannot overflow the way level - other.level can for
                    // far-apart values. Levels 3, 1, 2 sort to 1, 2, 3. Equal levels compare as 0,
                    // so a stable sort such as Collections.sort keeps their incoming order. The
                    // ordering ignores every other field, so it is not consistent with equals.
                    return Integer.compare(level, other.level);
                }
            }

            /**
             * The part's own partid. The provider copies it into each item's partid while drawing.
             */
            public int getPartid() {
                return partid;
            }

            public void setPartid(int partid) {
                this.partid = partid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getVer() {
                return ver;
            }

            public void setVer(String ver) {
                this.ver = ver;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public List<ColorsDTO> getColors() {
                return colors;
            }

            public void setColors(List<ColorsDTO> colors) {
                this.colors = colors;
            }

            public List<ItemsDTO> getItems() {
                return items;
            }

            public void setItems(List<ItemsDTO> items) {
                this.items = items;
            }
        }

        public ConfigDTO getConfig() {
            return config;
        }

        public void setConfig(ConfigDTO config) {
            this.config = config;
        }

        public SuitsDTO getSuits() {
            return suits;
        }

        public void setSuits(SuitsDTO suits) {
            this.suits = suits;
        }

        public List<PartsDTO> getParts() {
            return parts;
        }

        public void setParts(List<PartsDTO> parts) {
            this.parts = parts;
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getResCode() {
        return resCode;
    }

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }

    public String getResMessage() {
        return resMessage;
    }

    public void setResMessage(String resMessage) {
        this.resMessage = resMessage;
    }

    public RetDataDTO getRetData() {
        return retData;
    }

    public void setRetData(RetDataDTO retData) {
        this.retData = retData;
    }

    /**
     * Name of the bundled drawable drawn for a part type when its pictures can't be loaded, e.g.
     * "pinch_face_default_hair" for "hair".
     */
    public static String getDefaultLocalPic(String type) {
        // The type is appended as it stands, so it must match the drawable's name exactly. A null
        // type gives the bare prefix "pinch_face_default_" rather than null.
        return "pinch_face_default_" + (type == null ? "" : type);
    }
}
