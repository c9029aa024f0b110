/*
 * Asynchronous counterpart of ProxyConsultorKeywords; both maps, or any thrown exception, are
 * delivered through the trailing callback rather than returned.
 */
package ar.gov.drabevik.componentes.client.interfaces;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Map;
import java.util.Set;

public interface ProxyConsultorKeywordsAsync extends ProxyPantallaDRABEVIKAsync 
{
    public void obtener_sugerencias (Set<String> palabras, AsyncCallback<Map<String,String>> callback);
    
    public void alta_keywords (Set<String> keywords, AsyncCallback<Map<Integer,String>> callback);

}
