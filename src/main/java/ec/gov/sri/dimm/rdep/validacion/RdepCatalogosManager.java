/*
 * Reads the IR, country, validation-limit, disability-exemption and basket catalogs from XML
 * resources and turns them into lists, maps and values filtered by year or keyed by code. Each
 * catalog is parsed once into a static list on first use and then shared by every instance; the
 * year-based queries trigger that load themselves while the list is still null. maxExoDis is per
 * instance and is set only as a side effect of obtenerLimitesValidacionMapaPorAnio, so
 * obtenerMaxExoDis depends on that call having run first on the same object. A load failure prints
 * the stack trace and leaves an empty list cached, so the resource is not read again.
 */
package ec.gov.sri.dimm.rdep.validacion;

import ec.gov.sri.anexo.rdep.analisis.semantico.v01.Constantes;
import ec.gov.sri.anexo.rdep.recepcion.ejb.entity.DetalleCatalogo;
import ec.gov.sri.anexo.rdep.recepcion.ejb.entity.ExoneracionDiscapacitados;
import ec.gov.sri.anexo.rdep.recepcion.ejb.entity.LimiteRenta;
import ec.gov.sri.dimm.rdep.utils.ResourceUtils;
import ec.gov.sri.dimm.rdep.validacion.utils.TiposGasto;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.AbstractMap;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBException;

public class RdepCatalogosManager {

	/**
	 * Static, so one parsed copy is shared by all instances; null means not yet loaded.
	 */
	private static List<RdepCatalogoItemDatoIR> listaDatoIR;
	private static List<RdepCatalogoItemPais> listaPaises;
	private static List<RdepCatalogoItemLimiteValidacion> listaLimites;
	private static List<RdepCatalogoItemExoDis> listaExoDis;
	/**
	 * Instance field, 0.0 until obtenerLimitesValidacionMapaPorAnio meets a disability row whose
	 * start and end years are both 2014 or later.
	 */
	private double maxExoDis;
	/**
	 * Cached result of obtenerCanastaFamiliar, null until its first call.
	 */
	private static List<DetalleCatalogo> canastas;

	public List<RdepCatalogoItemDatoIR> obtenerDatosIRXML() {
		if (listaDatoIR == null) {
			// Assigned before the read so that on failure the field holds an empty list instead of
			// null, and later calls return it without retrying.
			listaDatoIR = new ArrayList<RdepCatalogoItemDatoIR>();
			try (InputStream is = ResourceUtils.loadStream("catalogos/datosIR.xml")) {
				RdepCatalogoDatosIR catalogo = RdepCatalogoDatosIR.load(is);
				listaDatoIR = catalogo.getItems();
			} catch (JAXBException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return listaDatoIR;
	}

	/**
	 * Returns one LimiteRenta per catalog row of the given year, copying the basic fraction, the
	 * upper bound, the tax on the basic fraction and the percentage; a year with no rows gives an
	 * empty list.
	 */
	public List<LimiteRenta> obtenerDatosIRPorAnio(int anio) {
		List<LimiteRenta> limites = new ArrayList<LimiteRenta>();
		if (listaDatoIR == null) {
			obtenerDatosIRXML();
		}
		for (RdepCatalogoItemDatoIR dato : listaDatoIR) {
			if (dato.getAnio() == anio) {
				LimiteRenta l = new LimiteRenta();
				l.setFraccionBasica(dato.getFraccBasica());
				l.setFraccionHasta(dato.getExcesoHasta());
				l.setImpuesto(dato.getImpFraccBasica());
				l.setPorcentaje(dato.getPorImpFraccExe());
				limites.add(l);
			}
		}
		return limites;
	}

	/**
	 * Returns excesoHasta of the first row whose year matches, e.g. if the first 2015 row has
	 * excesoHasta 100 the result is 100.0; a year with no rows gives 0.0.
	 */
	public Double obtenerFraccionBasicaDesgravada(int anio) {

		if (listaDatoIR == null) {
			obtenerDatosIRXML();
		}
		for (RdepCatalogoItemDatoIR dato : listaDatoIR) {
			if (dato.getAnio() == anio) {
				return dato.getExcesoHasta();
			}
		}
		return Double.parseDouble("0.0");
	}

	public List<RdepCatalogoItemPais> obtenerPaises() {
		if (listaPaises == null) {
			listaPaises = new ArrayList<RdepCatalogoItemPais>();
			try (InputStream is = ResourceUtils.loadStream("catalogos/paises.xml")) {
				RdepCatalogoPais catalogo = RdepCatalogoPais.load(is);
				listaPaises = catalogo.getItems();
			} catch (JAXBException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return listaPaises;
	}

	/**
	 * Keys each country by its code, so if two rows share a code the later one replaces the
	 * earlier; a new map is built on every call.
	 */
	public Map<String, RdepCatalogoItemPais> obtenerPaisesMapa() {
		Map<String, RdepCatalogoItemPais> mapaPaises = new HashMap<String, RdepCatalogoItemPais>();
		if (listaPaises == null) {
			obtenerPaises();
		}
		for (RdepCatalogoItemPais itemPais : listaPaises) {
			mapaPaises.put(itemPais.getCodigo(), itemPais);
		}
		return mapaPaises;
	}

	/**
	 * Codes come back in catalog order, duplicates included.
	 */
	public List<String> obtenerPaisesCodigos() {

		List<String> listaCodigosPaises = new ArrayList<String>();
		if (listaPaises == null) {
			obtenerPaises();
		}
		for (RdepCatalogoItemPais pais : listaPaises) {
			listaCodigosPaises.add(pais.getCodigo());
		}
		return listaCodigosPaises;
	}

	/**
	 * Same lazy load as obtenerDatosIRXML; the this. prefix still refers to the static field.
	 */
	public List<RdepCatalogoItemLimiteValidacion> obtenerLimitesValidacion() {
		if (this.listaLimites == null) {
			listaLimites = new ArrayList<RdepCatalogoItemLimiteValidacion>();
			try (InputStream is = ResourceUtils.loadStream("catalogos/limiteValidacion.xml")) {
				RdepCatalogoLimiteValidacion catalogo = RdepCatalogoLimiteValidacion.load(is);
				listaLimites = catalogo.getItems();
			} catch (JAXBException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return listaLimites;
	}

	/**
	 * Groups every limit row whose inclusive year range covers anio under its expense-type key, as
	 * pairs of limiteDiferenciado and the limit as a BigDecimal. For example, a row for 2014 to
	 * 2016 is used for anio 2015 or 2016 but not for 2017. Rows whose tipoDenominacion matches
	 * none of the listed TiposGasto ids are skipped.
	 */
	public Map<String, List<SimpleEntry<String, BigDecimal>>> obtenerLimitesValidacionMapaPorAnio(int anio) {
		Map<String, List<SimpleEntry<String, BigDecimal>>> mapaLimites = new HashMap<String, List<SimpleEntry<String, BigDecimal>>>();
		// Pre-creating every expense-type key lets each branch below call get(...).add without a
		// null check, and callers see an empty list for a type with no limits that year.
		inicializarMapaLimitesSinValores(mapaLimites);
		if (this.listaLimites == null) {
			obtenerLimitesValidacion();
		}
		for (RdepCatalogoItemLimiteValidacion limite : listaLimites) {
			// Year bounds and limits are strings in the catalog; a non-numeric value here or in
			// the BigDecimal conversion throws NumberFormatException and aborts the whole call.
			int anioDesde = Integer.parseInt(limite.getAnioInicial());
			int anioHasta = Integer.parseInt(limite.getAnioFinal());
			if (anioDesde <= anio && anio <= anioHasta) {
				// tipoDenominacion is compared with the decimal string of each TiposGasto id, so
				// the text must match exactly; a value with leading zeros or spaces falls through
				// every branch.
				if (limite.getTipoDenominacion().equals(String.valueOf(TiposGasto.EDUCACION.getId()))) {
					mapaLimites.get(Constantes.GP_EDUCACION).add(
							new AbstractMap.SimpleEntry<String, BigDecimal>(limite.getLimiteDiferenciado(),
									new BigDecimal(limite.getLimiteValidacion())));
				} else {
					if (limite.getTipoDenominacion().equals(String.valueOf(TiposGasto.SALUD.getId()))) {
						mapaLimites.get(Constantes.GP_SALUD).add(
								new AbstractMap.SimpleEntry<String, BigDecimal>(limite.getLimiteDiferenciado(),
										new BigDecimal(limite.getLimiteValidacion())));
					} else {
						if (limite.getTipoDenominacion().equals(String.valueOf(TiposGasto.ALIMENTACION.getId()))) {
							mapaLimites.get(Constantes.GP_ALIMENTACION).add(
									new AbstractMap.SimpleEntry<String, BigDecimal>(limite.getLimiteDiferenciado(),
											new BigDecimal(limite.getLimiteValidacion())));
						} else {
							if (limite.getTipoDenominacion().equals(String.valueOf(TiposGasto.VIVIENDA.getId()))) {
								mapaLimites.get(Constantes.GP_VIVIENDA).add(
										new AbstractMap.SimpleEntry<String, BigDecimal>(limite.getLimiteDiferenciado(),
												new BigDecimal(limite.getLimiteValidacion())));
							} else {
								if (limite.getTipoDenominacion().equals(String.valueOf(TiposGasto.VESTIMENTA.getId()))) {
									mapaLimites.get(Constantes.GP_VESTIMENTA).add(
											new AbstractMap.SimpleEntry<String, BigDecimal>(
													limite.getLimiteDiferenciado(), new BigDecimal(
															limite.getLimiteValidacion())));
								} else {
									if (limite.getTipoDenominacion().equals(String.valueOf(TiposGasto.TOTAL_GP.getId()))) {
										mapaLimites.get(Constantes.GP_TOTAL_GP).add(
												new AbstractMap.SimpleEntry<String, BigDecimal>(
														limite.getLimiteDiferenciado(), new BigDecimal(
																limite.getLimiteValidacion())));
									} else {
										if (limite.getTipoDenominacion().equals(
												String.valueOf(TiposGasto.TERCERA_EDAD.getId()))) {
											mapaLimites.get(Constantes.GP_TERCERA_EDAD).add(
													new AbstractMap.SimpleEntry<String, BigDecimal>(limite
															.getLimiteDiferenciado(), new BigDecimal(limite
															.getLimiteValidacion())));
										} else {
											if (limite.getTipoDenominacion().equals(
													String.valueOf(TiposGasto.DISCAPACIDAD.getId()))) {
												// Besides storing the pair, a row whose start and
												// end years are both 2014 or later overwrites
												// maxExoDis, so when several such rows cover anio
												// the last one in catalog order wins.
												mapaLimites.get(Constantes.GP_DISCAPACIDAD).add(
														new AbstractMap.SimpleEntry<String, BigDecimal>(limite
																.getLimiteDiferenciado(), new BigDecimal(limite
																.getLimiteValidacion())));
												// Remembers the disability limit returned by obtenerMaxExoDis
												if (Integer.parseInt(limite.getAnioInicial()) >= 2014
														&& Integer.parseInt(limite.getAnioFinal()) >= 2014)
													this.maxExoDis = Double.parseDouble(limite.getLimiteValidacion());
											} else {
												if (limite.getTipoDenominacion().equals(
														String.valueOf(TiposGasto.ARTE_CULTURA.getId()))) {
													mapaLimites.get(Constantes.GP_ARTE_CULTURA).add(
															new AbstractMap.SimpleEntry<String, BigDecimal>(limite
																	.getLimiteDiferenciado(), new BigDecimal(limite
																	.getLimiteValidacion())));
												} else {
													if (limite.getTipoDenominacion().equals(
															String.valueOf(TiposGasto.EDUCACION_ARTE_Y_CULTURA.getId()))) {
														mapaLimites.get(Constantes.GP_EDUCACION_ARTE_Y_CULTURA).add(
																new AbstractMap.SimpleEntry<String, BigDecimal>(limite
																		.getLimiteDiferenciado(), new BigDecimal(limite
																		.getLimiteValidacion())));
													} else {
														if (limite.getTipoDenominacion().equals(
																String.valueOf(TiposGasto.TURISMO.getId()))) {
															mapaLimites.get(Constantes.GP_TURISMO).add(
																	new AbstractMap.SimpleEntry<String, BigDecimal>(limite
																			.getLimiteDiferenciado(), new BigDecimal(
																			limite.getLimiteValidacion())));

														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return mapaLimites;
	}

	/**
	 * Each key gets its own new list, so results from separate calls never share lists.
	 */
	private void inicializarMapaLimitesSinValores(Map<String, List<SimpleEntry<String, BigDecimal>>> mapaLimites) {
		mapaLimites.put(Constantes.GP_EDUCACION, new ArrayList<SimpleEntry<String, BigDecimal>>());
		mapaLimites.put(Constantes.GP_ALIMENTACION, new ArrayList<SimpleEntry<String, BigDecimal>>());
		mapaLimites.put(Constantes.GP_VESTIMENTA, new ArrayList<SimpleEntry<String, BigDecimal>>());
		mapaLimites.put(Constantes.GP_SALUD, new ArrayList<SimpleEntry<String, BigDecimal>>());
		mapaLimites.put(Constantes.GP_VIVIENDA, new ArrayList<SimpleEntry<String, BigDecimal>>());
		mapaLimites.put(Constantes.GP_TOTAL_GP, new ArrayList<SimpleEntry<String, BigDecimal>>());
		mapaLimites.put(Constantes.GP_TERCERA_EDAD, new ArrayList<SimpleEntry<String, BigDecimal>>());
		mapaLimites.put(Constantes.GP_DISCAPACIDAD, new ArrayList<SimpleEntry<String, BigDecimal>>());
		mapaLimites.put(Constantes.GP_ARTE_CULTURA, new ArrayList<SimpleEntry<String, BigDecimal>>());
		mapaLimites.put(Constantes.GP_EDUCACION_ARTE_Y_CULTURA, new ArrayList<SimpleEntry<String, BigDecimal>>());
		mapaLimites.put(Constantes.GP_TURISMO, new ArrayList<SimpleEntry<String, BigDecimal>>());
	}

	/**
	 * Converts each exemption row of the given year from its string fields into an
	 * ExoneracionDiscapacitados; an unparsable year, bound or percentage throws
	 * NumberFormatException.
	 */
	public List<ExoneracionDiscapacitados> obtenerExoDiscapacitados(int anio) {
		List<ExoneracionDiscapacitados> exoneraciones = new ArrayList<ExoneracionDiscapacitados>();
		if (this.listaExoDis == null) {
			obtenerExoDisXML(anio);
		}
		for (RdepCatalogoItemExoDis dato : listaExoDis) {
			// The Integer from valueOf is unboxed for the == test, so values are compared, not
			// references.
			if (Integer.valueOf(dato.getAnio()) == anio) {
				ExoneracionDiscapacitados item = new ExoneracionDiscapacitados();
				item.setCodigo(dato.getId());
				item.setAnio(Integer.valueOf(dato.getAnio()));
				item.setValorInicial(Double.parseDouble(dato.getValorInicial()));
				item.setValorFinal(Double.parseDouble(dato.getValorFinal()));
				item.setPorcentaje(Double.parseDouble(dato.getPorcentaje()));
				exoneraciones.add(item);
			}
		}
		return exoneraciones;
	}

	/**
	 * Lazy loader for the exemption catalog, following the same pattern as obtenerDatosIRXML.
	 */
	private List<RdepCatalogoItemExoDis> obtenerExoDisXML(int anio) {
		if (this.listaExoDis == null) {
			listaExoDis = new ArrayList<RdepCatalogoItemExoDis>();
			try (InputStream is = ResourceUtils.loadStream("catalogos/exoneracionDiscapacitados.xml")) {
				RdepCatalogoExoDis catalogo = RdepCatalogoExoDis.load(is);
				listaExoDis = catalogo.getItems();
			} catch (JAXBException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return listaExoDis;
	}

	/**
	 * Returns whatever the last obtenerLimitesValidacionMapaPorAnio call on this instance stored;
	 * anio selects nothing, and an instance on which that method has not run returns 0.0.
	 */
	public double obtenerMaxExoDis(int anio) {
		return maxExoDis;
	}

	/**
	 * Builds one DetalleCatalogo per basket row, with the year as text for the name and the value
	 * as the numeric value, and caches the list statically; a row with a null year throws
	 * NullPointerException.
	 */
	public List<DetalleCatalogo> obtenerCanastaFamiliar() {
		if (canastas == null) {
			List<RdepCatalogoItemCanasta> canastaItem = obtenerCanastasXML();
			canastas = new ArrayList<DetalleCatalogo>();
			DetalleCatalogo canasta;
			for (RdepCatalogoItemCanasta itemCanasta : canastaItem) {
				canasta = new DetalleCatalogo();
				canasta.setNombreDetalleCatalogo(itemCanasta.getAnio().toString());
				canasta.setValorNumerico(itemCanasta.getValor());
				canastas.add(canasta);
			}
		}
		return canastas;
	}

	/**
	 * Reads the basket resource on each call and returns an empty list if reading or unmarshalling
	 * fails; obtenerCanastaFamiliar calls it only while its cache is null.
	 */
	private List<RdepCatalogoItemCanasta> obtenerCanastasXML() {
		List<RdepCatalogoItemCanasta> canastasItem = new ArrayList<RdepCatalogoItemCanasta>();
		try (InputStream is = ResourceUtils.loadStream("catalogos/canasta.xml")) {
			RdepCanasta canasta = RdepCanasta.load(is);
			canastasItem = canasta.getItems();
		} catch (JAXBException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return canastasItem;
	}
}
