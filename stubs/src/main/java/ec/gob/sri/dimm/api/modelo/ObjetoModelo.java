/*
 * Stand-in for the DIMM host program's ObjetoModelo: serializable JavaBean base with
 * property-change support.
 */
package ec.gob.sri.dimm.api.modelo;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ObjetoModelo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final PropertyChangeSupport cambios = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		cambios.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		cambios.removePropertyChangeListener(listener);
	}

	protected void firePropertyChange(String propiedad, Object anterior, Object nuevo) {
		cambios.firePropertyChange(propiedad, anterior, nuevo);
	}
}
