// Stand-in for the browser's JavaScript bridge: the error a script raises in the page.
package netscape.javascript;

public class JSException extends RuntimeException {
}
