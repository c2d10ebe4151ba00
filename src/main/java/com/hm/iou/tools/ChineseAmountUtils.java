/*
 * Converts amounts for display. toChineseAmount turns a digit string into uppercase Chinese
 * numerals with position units by walking the reversed digits, appending a unit and numeral per
 * position, and reversing the buffer at the end. formatAmount turns a long whose last two digits
 * are the fraction into a comma-grouped decimal string.
 */
package com.hm.iou.tools;

/** 
 * 类说明：金额转换工具
 */

public class ChineseAmountUtils {

	/** 段单位：分拆时，皆从后向前。直接用数组表示。 */
    private final static char[] sectionUnits = {'亿',	'拾', '佰', '仟', '万', '拾', '佰', '仟'};

    /** 数字。 */
    private final static char[] digits = {'零', '壹', '贰', '叁', '肆', '伍', '陆', '柒', '捌', '玖'};
    
    public static String toChineseAmount(String number) throws NumberFormatException {
        StringBuffer result = new StringBuffer(number);
        String aNumber = result.reverse().toString();
        result.delete(0, result.length());
        int aIndex = 0;// aIndex指向第i个单位
        int length = number.length();
        // pending records zeros since the last numeral, so one 零 goes in before the next non-zero
        // digit; isIn records that a section unit was just written, which suppresses that 零.
        boolean pending = false;
        boolean isIn = false;
        for (int i = 0; i < length; ++i, aIndex = (aIndex + 1) % sectionUnits.length) {
            if (!Character.isDigit(aNumber.charAt(i))) {
                throw new NumberFormatException("数字中含有非法字符");
            }
            int num = Character.digit(aNumber.charAt(i), 10);
            if (num != 0) {
                if (pending && result.length() != 0 && !isIn) {
                    result.append(digits[0]);
                }
                pending = false;
                isIn = false;
                // 插入单位：除个位外，其他位都要插入单位
                if (i > 0) {
                	System.out.println(i);
                	result.append(sectionUnits[aIndex]);
                }
                
                // 插入数字
                result.append(digits[num]);
            } else {
                // A zero at a 万/亿 boundary still writes the section unit, plus 零 when lower digits
                // exist, so "100001" becomes 壹拾万零壹.
                if (i != 0 && i % 4 == 0) {
                	if (result.length() != 0) {
                		result.append(digits[0]);
                		pending = false;
                	} else {
                		pending = true;
                	}
                	
                	result.append(sectionUnits[aIndex]);
                	isIn = true;
                } else {
                    pending = true;
                }
            }
        }
        
        // Input with no non-zero digit and no section boundary, such as "" or "0", appends
        // nothing.
        if (result.length() == 0) {
            return "零";
        }
        
        return result.reverse().toString();
    }
    
    
    public static String formatAmount(long aAmount)throws Exception{
    	
    	Long aL=new Long(aAmount);
    	if(!aL.toString().matches("\\-?[0-9]+"))
    		throw new Exception("金额格式有误");
    	
    	String aS = aL.toString();
    	boolean isFu=false;
    	if(aS.charAt(0)=='-'){
    		aS=aS.substring(1);
    		isFu=true;
    	}
    	
    	StringBuffer aReturnStr=new StringBuffer();
    	//取出金额的小数部分:
    	if(aS.length()==1)
    	{
        	aReturnStr.append("0.0").append(aS);
        	return isFu?"-"+aReturnStr.toString():aReturnStr.toString();
    	}
    	
    	if(aS.length()==2)
    	{
        	aReturnStr.append("0.").append(aS);
        	return isFu?"-"+aReturnStr.toString():aReturnStr.toString();
    	}
    	
       	String aDecimalStr = aS.substring(0, aS.length()-2);
    	// Walks the integer digits from the right, putting a comma before every fourth, then
    	// reverses: for 123456 the digits "1234" build "432,1", giving "1,234" plus ".56".
    	for(int i=1;i<=aDecimalStr.length();i++)
    	{
    		if((i-1)%3==0&&i!=1)
    		{
    			aReturnStr.append(",");
    		}
    		aReturnStr.append(aDecimalStr.substring(aDecimalStr.length()-i,aDecimalStr.length()-i+1));
    	}
    	aDecimalStr = aS.substring(aS.length()-2);
    	// A zero fraction is dropped: 100 gives "1".
    	if("00".equals(aDecimalStr))
    	{
    		return  isFu?"-"+aReturnStr.reverse().toString():aReturnStr.reverse().toString();
    	}
    	else
    	{
    		return isFu?"-"+aReturnStr.reverse().append(".").append(aDecimalStr).toString():aReturnStr.reverse().append(".").append(aDecimalStr).toString();
    	}
    	
    }
}
