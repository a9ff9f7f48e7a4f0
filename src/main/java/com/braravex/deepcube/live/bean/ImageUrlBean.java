/*
 * An image URL paired with its compressed-image URL.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

public class ImageUrlBean extends BaseBean {

    public String img;
    public String compress_img;

}
