/*
 * Two decoding phases: handshake already decoded, or frames being decoded.
 */
package base.tina.external.io;

public enum DecodeState {
    DECODED_HANDSHANKE,
    DECODING_FRAME
}
