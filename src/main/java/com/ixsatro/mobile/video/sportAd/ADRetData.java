package com.ixsatro.mobile.video.sportAd;

import java.io.Serializable;
import java.util.List;

/**
 * The ads of a page by position, each a BannerADData of template lists; databanner10 is the focus
 * banner of the user page; snapshot and meta are the pause-snapshot ad and the live room's
 * settings (rLimit forbids screen recording).
 */
public class ADRetData implements Serializable {
    /**
     * Each field holds the ads for one position. A position that is never set stays null.
     */
    private BannerADData articlebanner;
    /**
     * Only this position uses FocusBannerADData; the others share BannerADData.
     */
    private FocusBannerADData databanner10;
    private BannerADData livegift;
    private BannerADData material;
    private BannerADData mybanner;
    private BannerADData playerbanner;
    private BannerADData showbanner1;
    private BannerADData topbanners;
    private BannerADData ugctopbanner;
    /**
     * snapshot and meta share one type, so both are read through template_0, which may be null or
     * empty.
     */
    private SnapshotDTO snapshot;
    private SnapshotDTO meta;

    public static class SnapshotDTO implements Serializable {
        private List<Template0DTO> template_0;

        public static class Template0DTO implements Serializable {
            /**
             * imp and clk hold the impression and click tracking urls, as in SportAdEntity.
             */
            private List<String> img;
            private List<String> imp;
            private List<String> clk;
            private String uri;
            /**
             * A primitive, so it reads false whenever the answer leaves it out, and recording is
             * then not forbidden.
             */
            private boolean rLimit;
            private BackgroundDTO background;
            private RelativeDTO relative;

            /**
             * The picture the snapshot is drawn on, and its size.
             */
            public static class BackgroundDTO implements Serializable {
                private String url;
                /**
                 * Sizes are ints that read 0 when absent, never null. Check for 0 before using one
                 * as a divisor.
                 */
                private int width;
                private int height;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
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
            }

            /**
             * Where the snapshot sits on the background, and its size.
             */
            public static class RelativeDTO implements Serializable {
                /**
                 * x, y, width and height likewise read 0 when absent.
                 */
                private int x;
                private int y;
                private int width;
                private int height;

                public int getX() {
                    return x;
                }

                public void setX(int x) {
                    this.x = x;
                }

                public int getY() {
                    return y;
                }

                public void setY(int y) {
                    this.y = y;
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
            }

            public List<String> getImg() {
                return img;
            }

            public void setImg(List<String> img) {
                this.img = img;
            }

            public List<String> getImp() {
                return imp;
            }

            public void setImp(List<String> imp) {
                this.imp = imp;
            }

            public List<String> getClk() {
                return clk;
            }

            public void setClk(List<String> clk) {
                this.clk = clk;
            }

            public String getUri() {
                return uri;
            }

            public void setUri(String uri) {
                this.uri = uri;
            }

            public boolean isrLimit() {
                return rLimit;
            }

            public void setrLimit(boolean rLimit) {
                this.rLimit = rLimit;
            }

            public BackgroundDTO getBackground() {
                return background;
            }

            public void setBackground(BackgroundDTO background) {
                this.background = background;
            }

            public RelativeDTO getRelative() {
                return relative;
            }

            public void setRelative(RelativeDTO relative) {
                this.relative = relative;
            }
        }

        public List<Template0DTO> getTemplate_0() {
            return template_0;
        }

        public void setTemplate_0(List<Template0DTO> template_0) {
            this.template_0 = template_0;
        }
    }

    public BannerADData getArticlebanner() {
        return articlebanner;
    }

    public void setArticlebanner(BannerADData articlebanner) {
        this.articlebanner = articlebanner;
    }

    public FocusBannerADData getDatabanner10() {
        return databanner10;
    }

    public void setDatabanner10(FocusBannerADData databanner10) {
        this.databanner10 = databanner10;
    }

    public BannerADData getLivegift() {
        return livegift;
    }

    public void setLivegift(BannerADData livegift) {
        this.livegift = livegift;
    }

    public BannerADData getMaterial() {
        return material;
    }

    public void setMaterial(BannerADData material) {
        this.material = material;
    }

    public BannerADData getMybanner() {
        return mybanner;
    }

    public void setMybanner(BannerADData mybanner) {
        this.mybanner = mybanner;
    }

    public BannerADData getPlayerbanner() {
        return playerbanner;
    }

    public void setPlayerbanner(BannerADData playerbanner) {
        this.playerbanner = playerbanner;
    }

    public BannerADData getShowbanner1() {
        return showbanner1;
    }

    public void setShowbanner1(BannerADData showbanner1) {
        this.showbanner1 = showbanner1;
    }

    public BannerADData getTopbanners() {
        return topbanners;
    }

    public void setTopbanners(BannerADData topbanners) {
        this.topbanners = topbanners;
    }

    public BannerADData getUgctopbanner() {
        return ugctopbanner;
    }

    public void setUgctopbanner(BannerADData ugctopbanner) {
        this.ugctopbanner = ugctopbanner;
    }

    public SnapshotDTO getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(SnapshotDTO snapshot) {
        this.snapshot = snapshot;
    }

    public SnapshotDTO getMeta() {
        return meta;
    }

    public void setMeta(SnapshotDTO meta) {
        this.meta = meta;
    }
}
