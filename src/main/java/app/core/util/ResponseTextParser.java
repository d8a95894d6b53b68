package app.core.util;

import java.io.IOException;

public final class ResponseTextParser extends BaseResponseParser {
     public String message;
     @Override
     public void read(HttpResult2 response) throws CodedException2, ErrorCodeException {
      super.read(response);
         message = response.getHeader(StringLookup.decode(""));
         try {
             response.getBodyString();
         } catch (IOException e) {
             e.printStackTrace();
         }
     }
 }
