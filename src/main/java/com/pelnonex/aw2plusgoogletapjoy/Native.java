/*
 * Routes callbacks from native code to a single Java listener. The private static methods have no
 * Java callers, and each forwards its arguments unchanged to the matching EventListener method.
 * When no listener is set, the event is dropped.
 */
package com.pelnonex.aw2plusgoogletapjoy;

/**
 * 네이티브에서 콜백을 받아주기 위한 인터페이스입니다.
 */
public class Native {
	/**
	 * Only one listener is held: setListener replaces any earlier one, and passing null stops all
	 * forwarding.
	 */
	private static EventListener listener = null;

	public interface EventListener {
		public void OnMessage(String msg);
		public void OnConfSound(int nSound);
		public void OnConfEffect(int nEffect);
		public void OnSound(int nSound);
        public void OnLoadingBGM(int nSound);
		public void OnEffect(int nEffect);
        public void OnDialog(int nDialog, int flag);
        public void OnStopEffect(int nEffect);
        public void OnEffectLoop(int nEffect);
        public void OnConfXML(String str);
        public void OnCommand(int flag);
        public void OnRequestLoad(int flag);
		public void OnCallOF(long dcrc, long dcu, long dct, long drc);
		public void OnVolume(int effect, int music);
	};
	
	public static void setListener(EventListener p) {
		listener = p;
	}

	/**
	 * Each forwarder checks for null on every call, so native code may raise events before a
	 * listener is registered.
	 */
	private static void OnMessage(String str){
		if(listener != null)
			listener.OnMessage(str);
	}
	private static void OnSound(int nSound) {
		if(listener != null)
			listener.OnSound(nSound);
	}
    private static void OnLoadingBGM(int nSound) {
        if(listener != null)
            listener.OnLoadingBGM(nSound);
    }
	private static void OnEffect(int nEffect) {
		if(listener != null)
			listener.OnEffect(nEffect);
	}
	/**
	 * The second argument is named nText here but reaches the listener's flag parameter unchanged.
	 */
	private static void OnDialog(int nDialog, int nText) {
		if(listener != null)
			listener.OnDialog(nDialog, nText);
	}
    private static void OnStopEffect(int nEffect) {
        if(listener != null)
            listener.OnStopEffect(nEffect);
    }
    private static void OnEffectLoop(int nEffect) {
        if(listener != null)
            listener.OnEffectLoop(nEffect);
    }
    /**
     * The flag is delivered as the listener's nSound argument.
     */
    private static void OnConfSound(int flag) {
        if(listener != null)
            listener.OnConfSound(flag);
    }
    private static void OnConfEffect(int flag) {
        if(listener != null)
            listener.OnConfEffect(flag);
    }
    private static void OnCommand(int flag) {
        if(listener != null)
            listener.OnCommand(flag);
    }
    private static void OnConfXML(String str) {
        if(listener != null)
            listener.OnConfXML(str);
    }
    private static void OnRequestLoad(int flag) {
        if(listener != null)
            listener.OnRequestLoad(flag);
    }
    /**
     * The four long values pass straight through, and nothing here interprets them.
     */
    private static void OnCallOF(long dcrc, long dcu, long dct, long drc) {
        if(listener != null)
            listener.OnCallOF(dcrc, dcu, dct, drc);
    }
    private static void OnVolume(int effect, int music) {
        if(listener != null)
            listener.OnVolume(effect, music);
    }
}
