/*
 * Static string helpers that swallow exceptions and fall back to defaults: 0 for unparsable
 * integers, null from split or date formatting, and an empty list from splitToList.
 */
package com.quavero.hotelmanager.utils;

import android.text.format.DateFormat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

public class StringUtils
{
    public StringUtils()
    {
    }

    /**
     * Null, blank or non-numeric text gives 0, so "abc" and "0" return the same value.
     */
    public static int strToint(String str){
        int a = 0;
        try{
            a = Integer.parseInt(str);
        }catch(Exception e){}
        return a;
    }
    
    public static boolean isEmpty(String str)
    {
        // The four-letter text "null" also counts as empty.
        return str == null || str.length() < 1 || "null".equals(str);
    }
    
    /**
     * A null wordlist makes StringTokenizer throw, and the method returns null. It also returns
     * null when there are no tokens, since the array is built only for at least one token. Each
     * character of spliter is a separate delimiter and empty tokens are dropped, so "a,,b" with
     * "," gives {"a","b"}.
     */
    public static String[] split(String wordlist,String spliter){
        String[] list = (String[])null;
        List<String> tempwordlist = null;
        StringTokenizer stk = null;
        try{
            stk = new StringTokenizer(wordlist,spliter);
        }catch(Exception e){
            return list;
        }
        
        try{
            if (stk.countTokens()>0){
                tempwordlist = new ArrayList<String>();
                while (stk.hasMoreElements()) {
                    String aword  = ""+stk.nextElement();
                    tempwordlist.add(aword);
                }
                list = new String[tempwordlist.size()];
                tempwordlist.toArray(list);
            }
        }catch(Exception e){
            
        }
        return list;
    }
    
    /**
     * l is epoch milliseconds, formatted with an Android DateFormat pattern; null comes back if
     * formatting throws.
     */
    public static String getDateDisplayStr(long l,String parttern){
        String datestr = null;
        try{
            Date d = new Date(l);
            DateFormat df = new DateFormat();
            datestr = ""+df.format(parttern, d);
        }catch(Exception e){
            
        }
        return datestr;
    }
    
    /**
     * Same tokenizing as split, but a null wordlist or input with no tokens gives an empty list,
     * never null.
     */
    public static List<String> splitToList(String wordlist,String spliter){
        List<String> tempwordlist = new ArrayList<String>();
        StringTokenizer stk = null;
        try{
            stk = new StringTokenizer(wordlist,spliter);
        }catch(Exception e){
            return tempwordlist;
        }
        
        try{
            if (stk.countTokens()>0){
                while (stk.hasMoreElements()) {
                    String aword  = ""+stk.nextElement();
                    tempwordlist.add(aword);
                }
            }
        }catch(Exception e){
            
        }
        return tempwordlist;
    }
}
