// Stand-in for Kawa's gnu.lists.PairWithPosition (not Kawa itself): a pair that remembers where in
// the source file it was read.
package gnu.lists;

public class PairWithPosition extends Pair {
    private final String file;
    private final int position;

    private PairWithPosition(Object car, Object cdr, String file, int position) {
        super(car, cdr);
        this.file = file;
        this.position = position;
    }

    public static PairWithPosition make(Object car, Object cdr, String file, int position) {
        return new PairWithPosition(car, cdr, file, position);
    }
}
