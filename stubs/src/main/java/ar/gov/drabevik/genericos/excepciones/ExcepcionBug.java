// Stand-in de la biblioteca genericos del fabricante: solo lo que usa este proyecto.
package ar.gov.drabevik.genericos.excepciones;

public class ExcepcionBug extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public ExcepcionBug(String mensaje)
	{
		super(mensaje);
	}
}
