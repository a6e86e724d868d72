// Stand-in for jzxiang pickerview's Type (the pickerview library is not served): which wheels the picker shows.
package com.jzxiang.pickerview.data;

public enum Type {
    YEAR_MONTH_DAY
}
