/*
 * Orders PersonBean objects for ConstanctTest by getAvatarUrl, returning 1, -1 or 0 from the sign
 * of String.compareTo; for example "x" against "x" yields 0.
 */
package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.bean.PersonBean;

import java.util.Comparator;

class ConstanctTestNameComparator implements Comparator{
    final ConstanctTest constanctTest;

    ConstanctTestNameComparator(ConstanctTest ctest){

        this.constanctTest = ctest;
    }

    public int compareByName(PersonBean p1, PersonBean p2){  
        //这里是对输入进来的字符串进行比较了  
        if(p1.getAvatarUrl().compareTo(p2.getAvatarUrl()) > 0)  
            return 1;  
        else if(p1.getAvatarUrl().compareTo(p2.getAvatarUrl()) < 0)  
            return -1;  
        else 
            return 0; 
 
   }
    /**
     * Raw-typed entry point that casts both arguments to PersonBean before delegating to
     * compareByName.
     */
    @Override
    public int compare(Object object, Object another) {
        return compareByName((PersonBean) object, (PersonBean) another); 
    }  
 }
