/*
 * Asynchronous pair of ProxyHistorial for client code: the same arguments plus a callback, which
 * receives the entry list, the returned item or the failure.
 */
package ar.gov.drabevik.componentes.client.interfaces;

import ar.gov.drabevik.componentes.client.datos.DatosItemHistorial;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

public interface ProxyHistorialAsync extends ProxyPantallaDRABEVIKAsync
{
	public abstract void obtener_historial(int id_objeto, AsyncCallback<List<DatosItemHistorial>> callback);

	public abstract void agregar_item_historial(DatosItemHistorial item, String token, AsyncCallback<DatosItemHistorial> callback);
}
