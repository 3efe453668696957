// Stand-in for Kawa's gnu.mapping.ProcedureN (not Kawa itself): a procedure of any number of
// arguments, here given its body as a lambda.
package gnu.mapping;

public class ProcedureN extends Procedure {
    public interface Body {
        Object apply(Object[] args) throws Throwable;
    }

    private final Body body;

    public ProcedureN(Body body) {
        this.body = body;
    }

    @Override
    public Object applyN(Object[] args) throws Throwable {
        return body.apply(args);
    }
}
