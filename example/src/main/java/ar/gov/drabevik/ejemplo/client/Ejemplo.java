/*
 * Builds one browser page that exercises each component of the library, acting as the host
 * application. onModuleLoad points the two component proxies at their servlets and then stacks six
 * captioned sections, in call order. Each section wires its buttons to an RPC call or a dialog and
 * writes results or errors into its own label. The login section posts the login to the host
 * page's "ingreso" path and, on success, runs the session check through the keywords proxy with
 * the "token" cookie. The history and search sections keep state between clicks: the shown history
 * widget and the search in progress.
 */
package ar.gov.drabevik.ejemplo.client;

import ar.gov.drabevik.componentes.client.datos.DatosAutorizacion;
import ar.gov.drabevik.componentes.client.datos.DatosItemHistorial;
import ar.gov.drabevik.componentes.client.interfaces.ProxyConsultorKeywords;
import ar.gov.drabevik.componentes.client.interfaces.ProxyConsultorKeywordsAsync;
import ar.gov.drabevik.componentes.client.interfaces.ProxyHistorial;
import ar.gov.drabevik.componentes.client.interfaces.ProxyHistorialAsync;
import ar.gov.drabevik.componentes.client.rpc.AsyncCallbackBusqueda;
import ar.gov.drabevik.componentes.client.rpc.AsyncCallbackProgreso;
import ar.gov.drabevik.componentes.client.ui.ConsultorKeywords;
import ar.gov.drabevik.componentes.client.ui.ListadoAreasDescrDialog;
import ar.gov.drabevik.componentes.client.ui.ListadoAreasDialog;
import ar.gov.drabevik.componentes.client.ui.ListadoUbicacionesDialog;
import ar.gov.drabevik.componentes.client.ui.ListadoUbicacionesStockDialog;
import ar.gov.drabevik.componentes.client.ui.ListadoUsuariosDialog;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestBuilder;
import com.google.gwt.http.client.RequestCallback;
import com.google.gwt.http.client.Response;
import com.google.gwt.http.client.URL;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.Cookies;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.ServiceDefTarget;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.CaptionPanel;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Una página con cada componente de la biblioteca, haciendo la parte de la aplicación anfitriona.
 */
public class Ejemplo implements EntryPoint
{
	private final ServicioEjemploAsync servicio = GWT.create(ServicioEjemplo.class);
	/**
	 * Set only in onModuleLoad through apuntar; click handlers read this field and the next one at
	 * click time, so both must be assigned before any section is used.
	 */
	private ProxyConsultorKeywordsAsync proxy_keywords;
	private ProxyHistorialAsync proxy_historial;

	/**
	 * Apunta el proxy a su servlet: la base del módulo más ui_drabevik/nombre.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T apuntar(Object proxy, String nombre)
	{
		((ServiceDefTarget) proxy).setServiceEntryPoint(GWT.getModuleBaseURL() + "ui_drabevik/" + nombre);
		// T is inferred from the field that receives the result, so the same helper serves both
		// async proxy types.
		return (T) proxy;
	}

	/**
	 * Stacks the widgets vertically with 4px spacing inside a titled frame styled "Seccion";
	 * argument order is display order.
	 */
	private static Widget seccion(String titulo, Widget... contenido)
	{
		VerticalPanel panel = new VerticalPanel();
		panel.setSpacing(4);
		for (Widget w : contenido)
			panel.add(w);
		CaptionPanel seccion = new CaptionPanel(titulo);
		seccion.setContentWidget(panel);
		seccion.addStyleName("Seccion");
		return seccion;
	}

	/**
	 * Same as seccion for a horizontal row; called with no widgets it returns an empty row that
	 * listados fills afterwards.
	 */
	private static HorizontalPanel fila(Widget... widgets)
	{
		HorizontalPanel fila = new HorizontalPanel();
		fila.setSpacing(4);
		for (Widget w : widgets)
			fila.add(w);
		return fila;
	}

	/**
	 * Un callback que muestra el error en una etiqueta.
	 */
	private abstract static class Llamada<T> implements AsyncCallback<T>
	{
		/**
		 * Target for the "Error: " + message text on failure; the success handlers in this file
		 * usually write to the same label.
		 */
		private final Label estado;

		Llamada(Label estado) { this.estado = estado; }

		public void onFailure(Throwable caught)
		{
			estado.setText("Error: " + caught.getMessage());
		}
	}

	/**
	 * Proxies are pointed first, before any widget that can fire a call exists; the section order
	 * below is the order on the page.
	 */
	public void onModuleLoad()
	{
		proxy_keywords = apuntar(GWT.create(ProxyConsultorKeywords.class), "ProxyConsultorKeywords");
		proxy_historial = apuntar(GWT.create(ProxyHistorial.class), "ProxyHistorial");
		VerticalPanel pagina = new VerticalPanel();
		pagina.add(ingreso());
		pagina.add(keywords());
		pagina.add(listados());
		pagina.add(historial());
		pagina.add(busqueda());
		pagina.add(proceso());
		RootPanel.get().add(pagina);
	}

	private Widget ingreso()
	{
		final TextBox login = new TextBox();
		login.setText("jperez");
		final Label estado = new Label("Sin verificar.");
		// Posts a form-encoded body "login=<value>"; encodeQueryString keeps spaces, '&' or '=' in
		// the login from breaking the body.
		Button ingresar = new Button("Ingresar", (ClickHandler) e -> {
			RequestBuilder pedido = new RequestBuilder(RequestBuilder.POST, GWT.getHostPageBaseURL() + "ingreso");
			pedido.setHeader("Content-Type", "application/x-www-form-urlencoded");
			try
			{
				// sendRequest can throw synchronously, for example on a bad URL, which the catch
				// below reports; network failures arrive later through onError instead.
				pedido.sendRequest("login=" + URL.encodeQueryString(login.getText()), new RequestCallback()
				{
					public void onResponseReceived(Request request, Response response)
					{
						// Only HTTP 200 moves on to the session check, reusing the same label; any
						// other status shows its status text.
						if (response.getStatusCode() == Response.SC_OK)
							verificar(estado);
						else
							estado.setText("Error: " + response.getStatusText());
					}

					public void onError(Request request, Throwable exception)
					{
						estado.setText("Error: " + exception.getMessage());
					}
				});
			}
			catch (Exception ex)
			{
				estado.setText("Error: " + ex.getMessage());
			}
		});
		Button verificar = new Button("Verificar sesión", (ClickHandler) e -> verificar(estado));
		return seccion("Ingreso", fila(new Label("Login:"), login, ingresar, verificar), estado);
	}

	private void verificar(final Label estado)
	{
		// Passes the value of the "token" cookie, which is null when the cookie is absent; the
		// reply says separately whether the request is authenticated, whether it is authorized and
		// with which login.
		proxy_keywords.autenticado_y_autorizado(Cookies.getCookie("token"), new Llamada<DatosAutorizacion>(estado)
		{
			public void onSuccess(DatosAutorizacion datos)
			{
				estado.setText("Autenticado: " + (datos.esta_autenticado() ? "sí" : "no") + ", autorizado: "
						+ (datos.esta_autorizado() ? "sí" : "no") + ", login: " + datos.obtener_login());
			}
		});
	}

	private Widget keywords()
	{
		final ConsultorKeywords consultor = new ConsultorKeywords();
		final Label ids = new Label();
		// Sends the keyword set selected in the consultor at click time; the returned
		// id-to-keyword map is shown through Map.toString, e.g. {3=red}.
		Button registrar = new Button("Registrar keywords", (ClickHandler) e -> proxy_keywords.alta_keywords(
				consultor.obtener_keywords(), new Llamada<Map<Integer, String>>(ids)
				{
					public void onSuccess(Map<Integer, String> resultado)
					{
						ids.setText("Registradas (id → keyword): " + resultado);
					}
				}));
		return seccion("Keywords", consultor, registrar, ids);
	}

	private Widget listados()
	{
		final TextBox caja = new TextBox();
		// Index i of each title must match the switch case below; index 4 ("Usuarios") falls to
		// default, so any extra title would also open a user dialog.
		final String[] titulos = { "Áreas", "Áreas por descripción", "Ubicaciones", "Edificios de stock", "Usuarios" };
		HorizontalPanel botones = fila();
		for (int i = 0; i < titulos.length; i++)
		{
			// Copy of i, because the lambda can only capture an effectively final variable.
			final int cual = i;
			botones.add(new Button(titulos[i], (ClickHandler) e -> {
				// The pattern is read from the box when the button is pressed, not when the page
				// is built; the same box receives the chosen value.
				String[] patron = { caja.getText() };
				switch (cual)
				{
					case 0: new ListadoAreasDialog(patron, caja, titulos[cual], true); break;
					case 1: new ListadoAreasDescrDialog(patron, caja, titulos[cual], true); break;
					case 2: new ListadoUbicacionesDialog(patron, caja, titulos[cual], true); break;
					case 3: new ListadoUbicacionesStockDialog(patron, caja, titulos[cual], true); break;
					default: new ListadoUsuariosDialog(patron, caja, titulos[cual], true);
				}
			}));
		}
		return seccion("Búsquedas en diálogos", fila(new Label("Patrón:"), caja), botones);
	}

	private Widget historial()
	{
		final TextBox caso = new TextBox();
		caso.setText("1");
		final TextBox mensaje = new TextBox();
		final Label estado = new Label();
		final SimplePanel lugar = new SimplePanel();
		// One-element array so the lambdas can replace the widget; it stays null until the first
		// load or the first added item.
		final WidgetHistorialEjemplo[] widget = new WidgetHistorialEjemplo[1];
		// The case number is parsed from the box on each click; a successful load replaces any
		// widget shown earlier.
		Button cargar = new Button("Cargar", (ClickHandler) e -> proxy_historial.obtener_historial(Integer.parseInt(caso.getText()),
				new Llamada<List<DatosItemHistorial>>(estado)
				{
					public void onSuccess(List<DatosItemHistorial> items)
					{
						widget[0] = new WidgetHistorialEjemplo(items);
						lugar.setWidget(widget[0]);
						estado.setText(items.size() + " ítems.");
					}
				}));
		Button agregar = new Button("Agregar", (ClickHandler) e -> {
			DatosItemHistorial item = new DatosItemHistorial();
			item.cambiar_id_objeto(Integer.parseInt(caso.getText()));
			// The item is filled in on the client: the current time as dd/MM/yyyy HH:mm:ss and the
			// author from the "login" cookie.
			item.cambiar_fecha(DateTimeFormat.getFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
			item.cambiar_mensaje(mensaje.getText());
			item.cambiar_autor(Cookies.getCookie("login"));
			proxy_historial.agregar_item_historial(item, Cookies.getCookie("token"), new Llamada<DatosItemHistorial>(estado)
			{
				public void onSuccess(DatosItemHistorial agregado)
				{
					// The trailer is set only on the returned copy, so the new row shows "Caso N,
					// ..." as its final line.
					agregado.cambiar_trailer("Caso " + agregado.obtener_id_objeto() + ", agregado desde el ejemplo.");
					// With nothing loaded yet, an empty widget is created first, so the added item
					// has a list to go into.
					if (widget[0] == null)
						lugar.setWidget(widget[0] = new WidgetHistorialEjemplo(new ArrayList<DatosItemHistorial>()));
					widget[0].agregar_item_caso(agregado);
					mensaje.setText("");
					estado.setText("Ítem agregado.");
				}
			});
		});
		return seccion("Historial de un caso de soporte", fila(new Label("Caso:"), caso, cargar),
				fila(new Label("Mensaje:"), mensaje, agregar), estado, lugar);
	}

	/**
	 * The single search in progress, shared by the Buscar and Cancelar handlers.
	 */
	private AsyncCallbackBusqueda<String> busqueda_actual;

	private Widget busqueda()
	{
		final TextBox patron = new TextBox();
		final Label total = new Label();
		final ListBox resultados = new ListBox();
		resultados.setVisibleItemCount(8);
		resultados.setWidth("300px");
		Button buscar = new Button("Buscar", (ClickHandler) e -> {
			resultados.clear();
			total.setText("Buscando...");
			// Cancelling the previous search before replacing it keeps its late pages from being
			// appended to the list that was just cleared.
			if (busqueda_actual != null)
				busqueda_actual.cancelar_busqueda();
			busqueda_actual = new AsyncCallbackBusqueda<String>(300)
			{
				public void informar_cant_total_resultados(int cant_total)
				{
					total.setText("Total: " + cant_total);
				}

				public void actualizar_resultados_busqueda(ArrayList<String> nuevos)
				{
					for (String r : nuevos)
						resultados.addItem(r);
				}

				public void onFailure(Throwable caught)
				{
					total.setText("Error: " + caught.getMessage());
				}
			};
			// The callback receives the Long the server returns from starting the search; the
			// results and the total then arrive through the two overridden methods.
			servicio.iniciar_busqueda(patron.getText(), busqueda_actual);
		});
		Button cancelar = new Button("Cancelar", (ClickHandler) e -> {
			// Acts only while a search exists and has not finished; it appends " (cancelada)" to
			// whatever total text is shown.
			if (busqueda_actual != null && !busqueda_actual.busqueda_finalizada())
			{
				busqueda_actual.cancelar_busqueda();
				total.setText(total.getText() + " (cancelada)");
			}
		});
		return seccion("Búsqueda paginada", fila(new Label("Buscar:"), patron, buscar, cancelar), total, resultados);
	}

	private Widget proceso()
	{
		final Label resultado = new Label();
		// Each click starts a new operation with a new callback; the final String from the server
		// reaches en_caso_de_exito.
		Button procesar = new Button("Procesar", (ClickHandler) e -> servicio.iniciar_proceso(
				new AsyncCallbackProgreso<String>(500, "Procesando las filas de muestra")
				{
					public void en_caso_de_exito(String r)
					{
						resultado.setText("Resultado: " + r);
					}
				}));
		return seccion("Operación con progreso", procesar, resultado);
	}
}
