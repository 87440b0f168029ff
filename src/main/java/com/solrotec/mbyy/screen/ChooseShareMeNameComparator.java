/*
 * Comparator for ChooseShareMeActivity's PersonBean lists that orders people by their avatar URL
 * strings, mapping String.compareTo to exactly -1, 0 or 1.
 */
package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.bean.PersonBean;

import java.util.Comparator;

class ChooseShareMeNameComparator implements Comparator{
    final ChooseShareMeActivity activity;

    ChooseShareMeNameComparator(ChooseShareMeActivity activity){
        this.activity = activity;
    }

    public int compareByName(PersonBean s1, PersonBean s2){  
        //这里是对输入进来的字符串进行比较了  
        if(s1.getAvatarUrl().compareTo(s2.getAvatarUrl()) > 0)  
            return 1;  
        else if(s1.getAvatarUrl().compareTo(s2.getAvatarUrl()) < 0)  
            return -1;  
        else 
            return 0; 
 
   }
    /**
     * Both raw arguments are cast to PersonBean, so this comparator applies only to collections
     * holding that type.
     */
    @Override
    public int compare(Object object, Object another) {
        return compareByName((PersonBean) object, (PersonBean) another); 
    }  
 }
