// Stand-in for Kawa's gnu.lists.Consumer (not Kawa itself): where a module writes its results.
package gnu.lists;

public interface Consumer {
    void writeObject(Object value);
}
