/*
 * Integer codes for kinds of money records in a bill history. CONSUME is 0 and the channel and VIP
 * codes follow in sequence, but 16 is unassigned, so the codes jump from VIPCONSUME at 15 to
 * RECOMMENT at 17.
 */
package com.om.sdtl.requests.bean;

public interface BillType {
    // money type for history
    // 消费,充值1,2,3,4,5,6
    int CONSUME = 0;
    int EXCHANGE = 1;
    int PAYPAL = 2;
    int ALIPAY = 3;
    int WXPAY = 4;
    int GOOGLEPAY = 5;
    int REWARDVIDEO = 6;
    int APPLEPay = 7;
    // 文字试听
    int TEXTSAMPLEAPPLE = 8;
    //录音试听
    int RECORDSAMPLEAPPLE = 9;
    //录音试听
    int RECORDSAMPLE = 10;
    int LUCKWHEEL = 11;
    int PAYALIVIP = 12;
    int PAYWXVIP = 13;
    int APPLEPAYVIP = 14;
    //享会员折扣或付会员价
    int VIPCONSUME = 15;
    int RECOMMENT = 17;
    //充话费，流量
    int REALBILL = 18;

}
