/*
 * Interface with one method, create, that produces an Object on demand.
 */
package function;

public interface ValueFactory {
    Object create();
}
