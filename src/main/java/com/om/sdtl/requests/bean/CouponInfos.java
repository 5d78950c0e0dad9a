package com.om.sdtl.requests.bean;

import java.util.List;

/**
 * The same class serves as the response wrapper and as each coupon entry in coupo.
 */
public class CouponInfos {
    public String descinfo;
    public String status;
    /**
     * id      优惠券id（记录用）
     * appid   关联的app
     * coupo[] 优惠券信息数组
     */
    public String id;
    public String appid;
    /**
     * Elements are CouponInfos themselves, and only the coupon fields apply to them.
     */
    public List<CouponInfos> coupo;

    /**
     * desc        优惠券描述
     * price       优惠券面值
     * start_time  优惠券生效时间
     * end_time    优惠券过期时间
     * status      优惠券状态；0可用，4使用中，1已使用
     */
    public String desc;
    public String price;
    public String start_time;
    /**
     * Both end_time and endtime exist. A value set in one does not fill the other.
     */
    public String end_time;
    public String endtime;
    public String valid;

}
