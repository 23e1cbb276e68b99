/*
 * Paging helpers over a List, an Object array or any Collection, chosen by a type code (0, 1 or
 * 2). Totals, page numbers and page slices are derived from one another, all with 1-based pages.
 */
package com.pelvotix.spigotplugin.menu.util;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CollectionUtil {
    /**
     * 获取总数
     *
     * @param list 集合
     * @param type 集合类型
     *             0:List
     *             1:数组
     *             2:collection
     * @return 列表大小
     */
    @SuppressWarnings("unchecked")
    public static int getTotal(Object list, int type) {
        // A null container or an unknown type code counts as 0 elements.
        if (list == null) {
            return 0;
        }
        switch (type) {
            case 0:
                return ((List) list).size();
            case 1:
                return ((Object[]) list).length;
            case 2:
                return ((Collection) list).size();
        }
        return 0;
    }

    /**
     * 获取序号所在的页数(第一页为1)
     *
     * @param index    序号(从0开始)
     * @param pageSize 每页大小(>= 1)
     * @return 页数(从1开始)
     */
    public static int getPage(int index, int pageSize) {
        Preconditions.checkArgument(index >= 0);
        Preconditions.checkArgument(pageSize >= 1);
        if (index == 0) {
            return 1;
        }
        // Index 0 is page 1 and index 10 with page size 5 is page 3.
        return index / pageSize + 1;
    }

    /**
     * 获取最大页数
     *
     * @param total    总数
     * @param pageSize 每页大小
     * @return 最大页数
     */
    public static int getMaxPage(int total, int pageSize) {
        // A non-positive total or page size gives 0 pages; otherwise the count rounds up, so 11
        // items at 5 per page give 3 and 10 give 2.
        if (total <= 0 || pageSize <= 0) {
            return 0;
        }
        if (total % pageSize == 0) {
            return total / pageSize;
        } else {
            return total / pageSize + 1;
        }
    }

    /**
     * cls only fixes T for the caller; elements are returned without checks against it.
     */
    public static <T> List<T> getPage(Object list, int type, int pageSize, int page, Class<T> cls) {
        return getPage(list, type, pageSize, page);
    }

    /**
     * 获取列表的某一页
     *
     * @param list     集合
     * @param type     集合类型
     *                 0:List
     *                 1:数组
     *                 2:collection
     * @param pageSize 每页的元素数(>=0)
     * @param page     页数(从1开始)
     */
    @SuppressWarnings("unchecked")
    public static List getPage(Object list, int type, int pageSize, int page) {
        List result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        if (pageSize == 0) {
            return result;
        }
        // With 11 items, 5 per page and page 3: maxPage is 3, begin is 10 and end is total, giving
        // one element. Page 4 is beyond maxPage and returns an empty list.
        int total = getTotal(list, type);
        int maxPage = getMaxPage(total, pageSize);
        if (page <= maxPage) {
            int begin = (page - 1) * pageSize;
            int end = page == maxPage ? total : page * pageSize;
            switch (type) {
                case 0: {
                    List list2 = (List) list;
                    for (int i = begin; i < end; i++) {
                        result.add(list2.get(i));
                    }
                    break;
                }
                case 1: {
                    Object[] array = (Object[]) list;
                    for (int i = begin; i < end; i++) {
                        result.add(array[i]);
                    }
                    break;
                }
                case 2: {
                    // A Collection has no index access, so it is walked in iteration order,
                    // counting positions and stopping once end is reached.
                    Collection c = (Collection) list;
                    int index = 0;
                    for (Object o : c) {
                        if (index >= end) {
                            break;
                        } else if (index >= begin) {
                            result.add(o);
                        }
                        index += 1;
                    }
                    break;
                }
            }
        }
        return result;
    }
}
