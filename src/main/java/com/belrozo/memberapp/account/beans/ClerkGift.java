/*
 * Carries one gift's name, ID, points, description, image and a chosen amount, and is
 * serializable. Points pass through splitPoints on the way in, so getGiftPoint always returns the
 * trimmed form, never the raw input.
 */
package com.belrozo.memberapp.account.beans;

import java.io.Serializable;

import org.springframework.util.StringUtils;

public class ClerkGift implements Serializable
{
    private static final long serialVersionUID = -79623140838138070L;

    /*礼品名称*/
    private String giftName;           
    
    /*礼品ID*/
    private String giftID;                
    
    /*礼品积分*/
    private String giftPoint;            
    
    /*礼品描述*/
    private String giftDesc;   
    
    /*礼品图片地址*/
    private String giftImage;   
    
    /**
     * Starts at 0, so a gift that has not yet been picked counts as zero units.
     */
    private int amount = 0;
    
    public ClerkGift()
    {
        super();
    }

    public String getGiftName()
    {
        return giftName;
    }

    public void setGiftName(String giftName)
    {
        this.giftName = giftName;
    }

    public String getGiftID()
    {
        return giftID;
    }

    public void setGiftID(String giftID)
    {
        this.giftID = giftID;
    }

    public String getGiftPoint()
    {
        return giftPoint;
    }

    /**
     * Stores the trimmed value, not the argument: setGiftPoint("12.345") makes getGiftPoint()
     * return "12.3".
     */
    public void setGiftPoint(String giftPoint)
    {
        this.giftPoint = splitPoints(giftPoint);
    }

    public String getGiftDesc()
    {
        return giftDesc;
    }

    public void setGiftDesc(String giftDesc)
    {
        this.giftDesc = giftDesc;
    }

    public int getAmount()
    {
        return amount;
    }

    public void setAmount(int amount)
    {
        this.amount = amount;
    }

    public String getGiftImage()
    {
        return giftImage;
    }

    public void setGiftImage(String giftImage)
    {
        this.giftImage = giftImage;
    }

    @Override
    public String toString()
    {
        // The trailing super.toString() is Object's class-and-hash form, because this class
        // extends nothing but Object.
        return "ClerkGift [giftName=" + giftName + ", giftID=" + giftID
                + ", giftPoint=" + giftPoint + ", giftDesc=" + giftDesc
                + ", giftImage=" + giftImage + ", amount=" + amount
                + ", toString()=" + super.toString() + "]";
    }
    
    /**
     * Null, empty or whitespace-only input gives "0". If there is a dot, only one digit is kept
     * after it: "12.345" gives "12.3". If the dot is the last character it is dropped: "12." gives
     * "12". A value with no dot is returned unchanged. Each non-blank result is also printed to
     * standard output.
     */
    public String splitPoints(String points) {
        String str = points;
        if(!StringUtils.hasText(points)) {
            str = "0";
        }else {
            int point = points.indexOf(".");
            if(-1 < point) {
                if(points.length() > point + 1) {
                    str = points.substring(0, point + 2);
                }else {
                    str = points.substring(0, point);
                }
            }
            System.out.println(str);
        }
        return str;
        
    }

}
