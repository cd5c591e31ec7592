/*
 * Returns a new array one element longer than the given one, with the item placed in the last slot
 * and the original left unchanged.
 */
package aml.util;

import java.lang.reflect.Array;

public class ArrayUtil {

    /**
     * 向Object[]中添加元素 
     * @param array 原始数组
     * @param item 添加元素
     * @return 添加后的数组
     */
	public static Object[] addObject(Object[] array,Object item){

		if(array == null){
			array = new Object[]{};
		}
		// Using the runtime component type keeps the element type, so a String[] passed in comes
		// back as a String[]; a null array is treated as empty and yields a length-one Object[].
		Class arrayClass = array.getClass().getComponentType();
		Object[] newArray = (Object[])Array.newInstance(arrayClass,array.length + 1);
		System.arraycopy(array, 0, newArray, 0,array.length);
		// An item that does not fit the runtime element type makes this store throw
		// ArrayStoreException.
		newArray[array.length] = item;
		return newArray;
	}

	/**
	 * 向String[]中添加元素 
	 * @param array 原始数组
	 * @param item 添加元素
	 * @return 添加后的数组
	 */
	public static String[] addString(String[] array,String item){
		if(array == null){
			array = new String[]{};
		}
		Class arrayClass = array.getClass().getComponentType();
		String[] newArray = (String[])Array.newInstance(arrayClass,array.length + 1);
		System.arraycopy(array, 0, newArray, 0,array.length);
		newArray[array.length] = item;
		return newArray;
	}


}
