/*
 * Appends one element to the end of an array, for UAFObject or plain Object arrays, and returns a
 * new array one slot longer.
 */
package etri.fido.uaf.util;

import etri.fido.uaf.protocol.UAFObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UAFArray {


    public static UAFObject[] addUAFObject(UAFObject obj, UAFObject[] arr) {

        List<UAFObject> list = new ArrayList<UAFObject>(Arrays.asList(arr));
        list.add(obj);
        // The caller's array is left unchanged; reassigning arr only changes the local reference.
        arr = list.toArray(new UAFObject[list.size()]);

        return arr;
    }



    public static Object[] addObject(  Object obj, Object[] arr) {

        List<Object> list = new ArrayList<Object>(Arrays.asList(arr));
        list.add(obj);
        arr = list.toArray(new Object[list.size()]);

        return arr;
    }

}
