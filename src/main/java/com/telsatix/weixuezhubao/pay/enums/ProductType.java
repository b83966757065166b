/*
 * Lists the product categories used by the pay screens, each paired with the integer code that
 * getValue returns and valueOf(int) turns back into a constant.
 */
package com.telsatix.weixuezhubao.pay.enums;

public enum ProductType {
    /**
     * 学生购买学币
     */
    STUDENT_BUY_CREDITS(1),

    /**
     * 学生购买VIP会员
     */
    STUDENT_BUY_VIP(2),
    /**
     * 机构+关系
     */
    ORG_RELATION(3),
    /**
     * 机构购买学币
     */
    ORG_BUY_CREDITS(4),
    /**
     * 机构购买VIP会员
     */
    ORG_BUY_VIP(5),
    /**
     * 机构购买配额
     */
    BUY_QUOTA(6);

    private int value;

    ProductType(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Maps codes 1 to 6 back to their constants, and any other code, such as 0 or 7, falls back to
     * STUDENT_BUY_CREDITS without failing. This overloads the enum's built-in valueOf(String) and
     * does not replace it.
     */
    public static ProductType valueOf(int value){
        switch (value){
            case 1:
                return STUDENT_BUY_CREDITS;
            case 2:
                return STUDENT_BUY_VIP;
            case 3:
                return ORG_RELATION;
            case 4:
                return ORG_BUY_CREDITS;
            case 5:
                return ORG_BUY_VIP;
            case 6:
                return BUY_QUOTA;
            default:
                return STUDENT_BUY_CREDITS;
        }
    }
}
