// Stand-in for json-smart's JSONArray (as the JOSE library uses it), under the name the app uses.
package json;

public class JsonList extends java.util.ArrayList<Object> {
}
