/*
 * A message-less IOException that CharacterDecoder's loop catches as its end-of-input signal.
 */
package bradelio.mandaring.base64;

import java.io.IOException;

public class CEStreamExhausted extends IOException {

	private static final long serialVersionUID = -4039974333451327160L;
}
