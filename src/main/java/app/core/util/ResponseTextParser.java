/*
 * Runs the base checks, which may throw, then keeps one response header in message.
 */
package app.core.util;

import java.io.IOException;

public final class ResponseTextParser extends BaseResponseParser {
     public String message;
     @Override
     public void parse(HttpResult2 response) throws ErrorInfoException, ErrorCodeException {
      super.parse(response);
         message = response.getHeader(StringLookup.decode(""));
         try {
             // The body is read and discarded; a read failure is only printed.
             response.getBodyString();
         } catch (IOException e) {
             e.printStackTrace();
         }
     }
 }
