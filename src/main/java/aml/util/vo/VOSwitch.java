/*
 * Copies data between value objects and arrays, maps or JDOM elements using Java reflection. Each
 * read finds a public no-argument getter whose name is "get" plus the field name with its first
 * letter upper-cased. Building an object from values is left to VOParser.createObject. Reflection
 * failures are rethrown as VOParseSysException with the class name where one is available. The
 * class holds no state and has only static methods.
 */
package aml.util.vo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

import tellhow.util.VOParseSysException;
import tellhow.util.VOParser;

public class VOSwitch {

    private VOSwitch() {}


    /**
     * 将java Vo对象转为二维数组。
     * @param listVO List 传入联表中的list对象。
     * @param vo Object 值对象
     * @param feildNameOrder String[] 属性字段数组
     * @return object[][]
     */
    public static Object[][] getListVOToArray(List listVO, Object vo,
                                              String[] feildNameOrder) {
        Map objectMap = new HashMap();
        Object[][] object = null;
        // The result has one row per list element and one column per requested name; for example,
        // 3 objects and {"id","name"} give a 3×2 array. An empty list gives an array with no rows
        // and no reflective calls.
        object = new Object[listVO.size()][feildNameOrder.length];
        try {
            for (int i = 0; i < feildNameOrder.length; i++) {
                objectMap.put(feildNameOrder[i], null);
            }

            for (int row = 0; row < listVO.size(); row++) {
                // The vo argument is overwritten with each row, so after a failure the error
                // message names the class of the row being read.
                vo = listVO.get(row);
                Class objectClass = vo.getClass();
                for (int i = 0; i < feildNameOrder.length; i++) {
                    // getDeclaredField looks only at fields declared on the object's own class, so
                    // an inherited field name raises NoSuchFieldException, which the catch below
                    // wraps.
                    Field field = objectClass.getDeclaredField(feildNameOrder[
                            i]);
                    if (objectMap.containsKey(field.getName())) {
                        Method method =
                                objectClass.getMethod(getGetFieldValue(field.
                                getName()));
                        Object value = method.invoke(vo);
                        object[row][i] = value;
                    }
                }

            }
        } catch (Exception e) {
            throw new VOParseSysException("分析值对象错误！类名：" + vo.getClass(), e);
        }

        return object;
    }


    /**
     * 将数组转换为java Vo对象
     * @param vo Object
     * @param feildName String[]
     * @param feildValues Object[]
     * @return Object
     */
    public static Object getArrayToVO(Object vo, String[] feildName,
                                      Object[] feildValues) {

        HashMap map = new HashMap();
        if (feildName == null || feildValues == null) {
            throw new VOParseSysException("分析值对象错误！feildName、feildValues不能为空");
        }
        if (feildName.length != feildValues.length) {
            throw new VOParseSysException("分析值对象错误！feildName、feildValues长度不相等");
        }
        // If a name is repeated, the later value replaces the earlier one in the map.
        for (int i = 0; i < feildName.length; i++) {

            Object o                      = feildValues[i];
            map.put(feildName[i], o);
        }
        // Only vo's class is used; the new object comes from VOParser, and vo itself is not
        // changed.
        return VOParser.createObject(vo.getClass(), map);
    }


    /**
     * 将java Vo对象的转换为数组。
     * @param vo Object
     * @param feildNameOrder String[]
     * @return Object[]
     */
    public static Object[] getVOToArray(Object vo, String[] feildNameOrder) {
        Map objectMap = new HashMap();
        Object[] object = null;
        object = new Object[feildNameOrder.length];
        try {
            for (int i = 0; i < feildNameOrder.length; i++) {
                objectMap.put(feildNameOrder[i], null);
            }
            Class objectClass = vo.getClass();
            for (int i = 0; i < feildNameOrder.length; i++) {
                // The column order follows feildNameOrder, so object[i] always holds the getter
                // result for feildNameOrder[i].
                Field field = objectClass.getDeclaredField(feildNameOrder[i]);
                if (objectMap.containsKey(field.getName())) {
                    Method method =
                            objectClass.getMethod(getGetFieldValue(field.
                            getName()));
                    Object value = method.invoke(vo);
                    object[i] = value;
                }
            }
        } catch (Exception e) {
            throw new VOParseSysException("分析值对象错误！类名：" + vo.getClass(), e);
        }

        return object;

    }


    /**
     * 将java Vo对象的转换为Map。
     * @param vo Object
     * @return Map
     */
    public static Map getVOToMap(Object vo) {
        Map objectMap = new HashMap();
        try {
            Class objectClass = vo.getClass();
            // Every declared field is read, whether private or static, so each one needs a
            // matching public getter or the whole call fails. Inherited fields are not included.
            Field[] fields = objectClass.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {

                Field field = fields[i];
                System.out.println("field:" + field.getName());
                Method method =
                        objectClass.getMethod(getGetFieldValue(field.getName()));
                Object value = method.invoke(vo);
                objectMap.put(field.getName(), value);
            }

        } catch (Exception e) {
            throw new VOParseSysException("分析值对象错误！类名：" + vo.getClass(), e);
        }

        return objectMap;

    }


    /**
     * 将java Vo对象的转换为解析xml的Element对象
     * @param voList List
     * @param elementName String
     * @param elementChildren List
     */
    public static void setVOToElement(List voList, String elementName,
                                      List elementChildren) {

        try {
            for (int y = 0; y < voList.size(); y++) {
                Object vo = voList.get(y);
                // One element named elementName is built per object, with one child per declared
                // field, named after that field.
                Element element = new Element(elementName);
                Class objectClass = vo.getClass();
                Field[] fields = objectClass.getDeclaredFields();
                for (int i = 0; i < fields.length; i++) {

                    Field field = fields[i];
                    Method method =
                            objectClass.getMethod(getGetFieldValue(field.getName()));
                    Object value = method.invoke(vo);
                    Element subElement = new Element(field.getName());
                    // A null getter result becomes empty text rather than leaving the child
                    // without content.
                    if (value != null) {
                        subElement.setText(value.toString());
                    } else {
                        subElement.setText("");
                    }
                    element.addContent(subElement);
                }
                // Elements go straight into the caller's list, so a failure partway through leaves
                // the elements for earlier objects already added.
                elementChildren.add(element);
            }

        } catch (Exception e) {
            throw new VOParseSysException("分析值对象错误！", e);
        }
    }


    /**
     * 通过字段名称获取java Vo对象的字段值
     * @param vo Object
     * @param feildName String
     * @return Object
     */
    public static Object getVOToFieldValue(Object vo, String feildName) {

        Map objectMap = new HashMap();
            Class objectClass = vo.getClass();
            Method method = null;
            try {
                method =
                        objectClass.getMethod(getGetFieldValue(feildName));
                Object value = method.invoke(vo);
                return value;
            } catch (NoSuchMethodException e) {
                throw new VOParseSysException("分析值对象错误！类名：" + vo.getClass() +
                                              ",字段名：" + feildName + "找不到。",
                                              e);
            } catch (Exception e) {
                throw new VOParseSysException("分析值对象错误！类名：" + vo.getClass(), e);
            }

    }


    /**
     * 从VO对象中获取set方法
     * @param fieldName VO对象中定义的字段名称
     * @return VO对象中定义的set方法
     */
    private static String getSetFieldValue(String fieldName) {

        return new StringBuffer("set").append(Character.toUpperCase(fieldName.
                charAt(0))).append(fieldName.substring(1)).toString();

    }


    /**
     *
     * 从VO对象中获取get方法
     * @param fieldName VO对象中定义的字段名称
     * @return VO对象中定义的get方法
     */
    private static String getGetFieldValue(String fieldName) {

        // Only the first character is upper-cased, so "name" becomes "getName" and "uRL" becomes
        // "getURL". An empty name throws StringIndexOutOfBoundsException from charAt(0).
        return new StringBuffer("get").append(Character.
                                              toUpperCase(fieldName.charAt(0))).
                append(fieldName.substring(1)).toString();

    }

	public static void main(String[] args) {
		Integer a = null;
	}

}
