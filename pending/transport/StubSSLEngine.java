/*
 * An SSLEngine subclass whose operations, apart from the constructor, getName and getDelegate, end
 * by throwing. Most methods use throw null, which raises NullPointerException. getName and
 * getDelegate return null. getHandshakeSession calls a method on getDelegate()'s result, and
 * because getDelegate is final and returns null, that call also throws NullPointerException. The
 * non-final methods getName, closeInbound, closeOutbound and the wrap and unwrap overloads can be
 * replaced in subclasses; everything else is final and keeps this behaviour.
 */
package transport;

import java.nio.ByteBuffer;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSession;

public class StubSSLEngine extends SSLEngine implements NameProvider {
    public StubSSLEngine() {
    }

    public final void beginHandshake() {
        throw null;
    }

    public void closeInbound() {
        throw null;
    }

    public void closeOutbound() {
        throw null;
    }

    @Override
    public String getName() {
        return null;
    }

    public final SSLEngine getDelegate() {
        return null;
    }

    public final Runnable getDelegatedTask() {
        throw null;
    }

    public final boolean getEnableSessionCreation() {
        throw null;
    }

    public final String[] getEnabledCipherSuites() {
        throw null;
    }

    public final String[] getEnabledProtocols() {
        throw null;
    }

    public final SSLSession getHandshakeSession() {
        // Dereferences the null returned by getDelegate, so this throws NullPointerException.
        return getDelegate().getHandshakeSession();
    }

    public final SSLEngineResult.HandshakeStatus getHandshakeStatus() {
        throw null;
    }

    public final boolean getNeedClientAuth() {
        throw null;
    }

    public final String getPeerHost() {
        throw null;
    }

    public final int getPeerPort() {
        throw null;
    }

    public final SSLParameters getSSLParameters() {
        throw null;
    }

    public final SSLSession getSession() {
        throw null;
    }

    public final String[] getSupportedCipherSuites() {
        throw null;
    }

    public final String[] getSupportedProtocols() {
        throw null;
    }

    public final boolean getUseClientMode() {
        throw null;
    }

    public final boolean getWantClientAuth() {
        throw null;
    }

    public final boolean isInboundDone() {
        throw null;
    }

    public final boolean isOutboundDone() {
        throw null;
    }

    public final void setEnableSessionCreation(boolean z) {
        throw null;
    }

    public final void setEnabledCipherSuites(String[] strArr) {
        throw null;
    }

    public final void setEnabledProtocols(String[] strArr) {
        throw null;
    }

    public final void setNeedClientAuth(boolean z) {
        throw null;
    }

    public final void setSSLParameters(SSLParameters sSLParameters) {
        throw null;
    }

    public final void setUseClientMode(boolean z) {
        throw null;
    }

    public final void setWantClientAuth(boolean z) {
        throw null;
    }

    public SSLEngineResult unwrap(ByteBuffer byteBuffer, ByteBuffer byteBuffer2) {
        throw null;
    }

    public SSLEngineResult unwrap(ByteBuffer byteBuffer, ByteBuffer[] byteBufferArr) {
        throw null;
    }

    public SSLEngineResult unwrap(ByteBuffer byteBuffer, ByteBuffer[] byteBufferArr, int i, int i2) {
        throw null;
    }

    public SSLEngineResult wrap(ByteBuffer byteBuffer, ByteBuffer byteBuffer2) {
        throw null;
    }

    public SSLEngineResult wrap(ByteBuffer[] byteBufferArr, ByteBuffer byteBuffer) {
        throw null;
    }

    public SSLEngineResult wrap(ByteBuffer[] byteBufferArr, int i, int i2, ByteBuffer byteBuffer) {
        throw null;
    }
}
