/*
 * Fixes TYRetDataEntiy's type parameter to Object and adds no members.
 */
package com.ixsatro.business.entity.like;

import com.ixsatro.business.entity.TYRetDataEntiy;

public class TYLiveLikeEntity extends TYRetDataEntiy<Object> {

}
