package I1;

/** The first input of the o1.i_2 product (short name). */
public interface i_2 {
}
