/*
 * Checks that, once the workbench has started, the plug-in's Spring beans can be fetched from the
 * host BeanFactory. The form and withholding services answer queries, and each of the other named
 * beans can be looked up.
 */
package ec.gov.sri.dimm.rdep.tests.arranque;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import ec.gov.sri.dimm.principal.factory.BeanFactory;
import ec.gov.sri.dimm.rdep.v01.servicios.RdepServicioFormulario;
import ec.gov.sri.dimm.rdep.v01.servicios.RdepServicioRetenciones;

import org.junit.Test;

/**
 * Al arrancar, el plug-in registra sus beans de Spring y sus tablas en la base del DIMM.
 */
public class ArranqueTest {

	@Test
	public void losServiciosDelPluginUsanLasTablasDelDimm() {
		RdepServicioFormulario formularios = (RdepServicioFormulario) BeanFactory.getBean("servicioFormularioRdep");
		RdepServicioRetenciones retenciones = (RdepServicioRetenciones) BeanFactory.getBean("servicioRetencionesRdep");
		assertNotNull(formularios.list());
		// -1 is used as a form id no saved form is expected to have, so the query runs but must
		// return an empty result.
		assertTrue(retenciones.listAsDocument(-1).isEmpty());
		for (String bean : new String[] { "servicioGenerarFormulario107Rdep", "servicioGenerarTalonRdep", "servicioAniosRdep",
				"servicioGenerarXmlRdep", "servicioContribuyente" }) {
			// The returned bean is discarded; this only checks that each lookup completes without
			// throwing.
			BeanFactory.getBean(bean);
		}
	}
}
