/*
 * Signs a ComponentRequest. The request's RequestSigner signs it with the token as its action; the
 * signature is HMAC-keyed with the parameters' payload and hex-encoded. It is then joined with the
 * key, the token and the signer's lowercased header and body strings into one header extra.
 * TimedToken parameters also add their salt under TAG, and the signer's onPrepare receives the
 * finished header.
 */
package app.core.util;

public class SignedRequestHandler implements  Signer{
    public static final String TAG = StringDecoder.decode("");
    @Override
    public void signRequest(ComponentRequest request, ValueSource parameters) throws BaseException{
        // Null parameters or a request without a signer type fail with BaseException before
        // anything is written to the request.
        if(parameters == null){
            throw new BaseException(new AnimationException(StringDecoder.decode("")));
        }
        RequestSigner signer = (RequestSigner)request.getType();
        if(signer == null){
            throw new BaseException(new AnimationException(StringDecoder.decode("")));
        }
        // Parameters must implement SignableRequest and the request type must be a RequestSigner,
        // else these casts throw ClassCastException.
        SignableRequest signableRequest = (SignableRequest)parameters;
        String token = signableRequest.getToken();
        signer.setAction(token);
        String sig = signer.sign(request);
        String salt = signableRequest.getPayload();
        // The payload is the HMAC key; if hmac returns null, sig becomes empty and the header
        // still ends with it.
        sig = encodeWithKey(sig, salt);

        StringBuilder header = new StringBuilder();
        // Decoded fragments surround the key, the token (appended twice, from the local and again
        // from getToken), the lowercased header and body strings, and last the signature.
        header.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""))
                .append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(parameters.getKey()).append(StringDecoder.decode("")).append(StringDecoder.decode("")).
                append(StringDecoder.decode("")).append(token).append(StringDecoder.decode("")).append(StringDecoder.decode("")).
                append(StringDecoder.decode("")).append(signableRequest.getToken()).append(StringDecoder.decode("")).
                append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(signer.getHeaderString().toLowerCase()).append(StringDecoder.decode("")).
                append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(signer.getBodyString().toLowerCase()).append(StringDecoder.decode("")).
                append(StringDecoder.decode("")).append(StringDecoder.decode("")).
                append(sig);

        // The header is stored under a decoded name and the same string is handed to onPrepare
        // afterwards.
        request.selectExtra(StringDecoder.decode(""));
        request.putExtra(StringDecoder.decode(""), header.toString());
        // Only TimedToken parameters add their salt, stored under the TAG name.
        if(parameters instanceof TimedToken){
            TimedToken ttoken = (TimedToken)parameters;
            request.selectExtra(TAG);
            request.putExtra(TAG, ttoken.getSalt());
        }
        signer.onPrepare(request, parameters, header.toString());
    }

    /**
     * Returns the HMAC as lowercase hex, or an empty string when CryptoUtil4.hmac returns null.
     */
    public final String encodeWithKey(String origin, String key){
        byte[] sign = CryptoUtil4.hmac(origin, key);
        String rv = "";
        if(sign != null){
            rv = new String(CryptoUtil4.encodeLowerHex(sign));
        }
        return rv;
    }
}
