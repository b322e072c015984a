/*
 * An IOException subtype whose only addition is a message-taking constructor.
 */
package bradelio.mandaring.base64;

import java.io.IOException;

public class CEFormatException extends IOException {
	private static final long serialVersionUID = 1388046739191861864L;

	public CEFormatException(String message) {
		super(message);
	}
}
