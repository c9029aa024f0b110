/*
 * RPC contract, extending the authorization check, for an object's history: one call lists the
 * entries for an object id, the other submits a DatosItemHistorial together with a token and
 * returns an item back.
 */
package ar.gov.drabevik.componentes.client.interfaces;

import ar.gov.drabevik.componentes.client.datos.DatosItemHistorial;
import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionBD;
import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionBug;
import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionFormatoInvalido;
import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionNoAutorizado;
import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionNoExiste;
import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionRuntime;

import java.util.List;

public interface ProxyHistorial extends ProxyPantallaDRABEVIK
{
	public abstract List<DatosItemHistorial> obtener_historial(int id_objeto)
		throws GWT_ExcepcionBD, GWT_ExcepcionBug, GWT_ExcepcionNoExiste, GWT_ExcepcionNoAutorizado, GWT_ExcepcionRuntime;

	/**
	 * Only this call also declares GWT_ExcepcionFormatoInvalido, so a caller adding an item must
	 * handle it on top of the five exceptions the listing call declares.
	 */
	public abstract DatosItemHistorial agregar_item_historial(DatosItemHistorial item, String token)
	throws GWT_ExcepcionBD, GWT_ExcepcionBug, GWT_ExcepcionNoExiste, GWT_ExcepcionNoAutorizado, GWT_ExcepcionRuntime, GWT_ExcepcionFormatoInvalido;
}
