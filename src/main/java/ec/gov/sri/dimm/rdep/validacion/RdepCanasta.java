/*
 * Unmarshals a canastas XML document, whose repeated canasta elements fill items, through JAXB.
 * The context is built once at class load, and each load call creates its own Unmarshaller from
 * it.
 */
package ec.gov.sri.dimm.rdep.validacion;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "canastas")
public class RdepCanasta {

	@XmlElement(name = "canasta")
	private List<RdepCatalogoItemCanasta> items = new ArrayList<RdepCatalogoItemCanasta>();

	private static final JAXBContext CONTEXT;
	static {
		try {
			CONTEXT = JAXBContext.newInstance(RdepCanasta.class);
		} catch (JAXBException e) {
			// A context failure becomes an Error, so the class fails to initialize and no load
			// call can succeed.
			throw new Error(e);
		}
	}

	public static RdepCanasta load(InputStream is) throws JAXBException {
		Unmarshaller u = CONTEXT.createUnmarshaller();
		return (RdepCanasta) u.unmarshal(is);
	}

	public List<RdepCatalogoItemCanasta> getItems() {
		return this.items;
	}
}
