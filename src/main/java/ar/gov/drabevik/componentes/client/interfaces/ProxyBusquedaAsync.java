/*
 * Client-side asynchronous twin of ProxyBusqueda: the result or any exception reaches the callback
 * instead of being returned.
 */
package ar.gov.drabevik.componentes.client.interfaces;

import ar.gov.drabevik.componentes.client.datos.DatosResultadoBusqueda;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.io.Serializable;

public interface ProxyBusquedaAsync
{
    public <T extends Serializable> void obtener_resultados_busqueda(Long id, AsyncCallback<DatosResultadoBusqueda<T>> callback);
}
