/*
 * I/O operations as bit flags; READ_WRITE is the union of READ and WRITE (1 | 2 = 3).
 */
package base.tina.external.io;

public enum Operation {
    READ(1),
    WRITE(2),
    READ_ONLY(4),
    CLOSE(8),
    READ_WRITE(READ.bits|WRITE.bits);

    private int bits;

    Operation(int bits) {
        this.bits = bits;
    }

}
